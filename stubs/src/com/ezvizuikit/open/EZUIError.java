/* Stand-in for the EZVIZ player SDK (a camera video renderer): only the members the app calls. */
package com.ezvizuikit.open;

public class EZUIError {
    public final String errorString;

    EZUIError(String errorString) {
        this.errorString = errorString;
    }
}
