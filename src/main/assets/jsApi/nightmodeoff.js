/* Day mode of a page: the night style sheet is taken away. */
(function () {
    var style = document.getElementById('zalnotec-night-mode');
    if (style) {
        style.parentNode.removeChild(style);
    }
})();
