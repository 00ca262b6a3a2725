/* Night mode of a page: a dark style sheet laid over the page's own, added once. */
(function () {
    var id = 'zalnotec-night-mode';
    if (document.getElementById(id)) {
        return;
    }
    var style = document.createElement('style');
    style.id = id;
    style.textContent = 'html, body, body * { background-color: rgb(30, 30, 30) !important;'
        + ' color: rgb(160, 160, 160) !important; border-color: rgb(60, 60, 60) !important; }'
        + ' a, a * { color: rgb(90, 140, 190) !important; }'
        + ' img, video { opacity: 0.6; }';
    (document.head || document.documentElement).appendChild(style);
})();
