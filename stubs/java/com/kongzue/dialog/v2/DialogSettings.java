// Stand-in for kongzue dialog v2 (com.kongzue.dialog), written from the app's calls.
package com.kongzue.dialog.v2;

public class DialogSettings {
    /** Global dialog style; the stand-in's dialogs all use the platform AlertDialog look. */
    public static int style;
}
