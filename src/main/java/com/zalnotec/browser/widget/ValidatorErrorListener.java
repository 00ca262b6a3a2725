/*
 * Passes an error message to the owning field's showError, which sets it on that field.
 */
package com.zalnotec.browser.widget;

/**
 * Shows an error of the field on the field itself.
 */
class ValidatorErrorListener implements LYValidatorEditText.ErrorListener {

    final LYValidatorEditText owner;

    ValidatorErrorListener(LYValidatorEditText owner) {
        this.owner = owner;
    }

    @Override
    public void onError(String message) {
        owner.showError(message);
    }
}
