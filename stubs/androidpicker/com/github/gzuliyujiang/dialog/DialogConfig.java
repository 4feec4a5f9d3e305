// Stand-in for AndroidPicker's dialog module (com.github.gzuliyujiang.dialog), which no registry serves:
// the global dialog style, kept for whoever reads it back.
package com.github.gzuliyujiang.dialog;

public final class DialogConfig {

    private static int dialogStyle;

    private DialogConfig() {
    }

    public static int getDialogStyle() {
        return dialogStyle;
    }

    public static void setDialogStyle(int style) {
        dialogStyle = style;
    }
}
