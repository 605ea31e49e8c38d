/*
 * Callback for a wallet-binding result: success, or failure with a code and message.
 */
package com.ralrelin.puzzle;

public interface WalletBindCallback {
    void onSuccess();

    void onFailed(int errorCode, String errorMessage);
}
