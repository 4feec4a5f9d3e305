/*
 * Java drives the page by sending JavaScript strings, and the page answers through the Bridge
 * object registered under the name "Bridge". Calls made before the page finishes loading are
 * queued in pending and replayed in order from onPageFinished; later calls run at once. Text
 * arguments travel URL-encoded and are decoded in the page, so quotes or line breaks cannot end
 * the generated string early. contents mirrors the page's HTML: setHtml writes it at once, and
 * each change the page reports overwrites it on the main thread.
 */
package com.brisavia.jxb.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

/**
 * A rich-text editor: a WebView holding one contenteditable block. The page reports every change of
 * its HTML and of the decoration at the caret back to Java, where getHtml() reads it.
 */
public class RichEditor extends WebView {

    public enum Type {
        BOLD, UNDERLINE, ORDEREDLIST, UNORDEREDLIST
    }

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    public interface OnDecorationStateListener {
        void onStateChangeListener(String text, List<Type> types);
    }

    public interface ImageClickListener {
        void onImageClick(String url);
    }

    /**
     * In the page, RE.changed sends the HTML and then the caret state; input events call changed,
     * keyup and click report only state, and a click on an image also reports its src.
     */
    private static final String PAGE = "<html><head><meta name=\"viewport\" content=\"width=device-width, user-scalable=no\">"
            + "<style>body{margin:0}#editor{outline:0;min-height:100%;word-wrap:break-word}"
            + "#editor:empty:before{content:attr(placeholder);color:#999999}img{max-width:100%}</style></head>"
            + "<body><div id=\"editor\" contenteditable=\"true\"></div><script>"
            + "var RE={editor:document.getElementById('editor')};"
            + "RE.changed=function(){Bridge.onChange(RE.editor.innerHTML);RE.state();};"
            + "RE.state=function(){var s=[];if(document.queryCommandState('bold'))s.push('BOLD');"
            + "if(document.queryCommandState('underline'))s.push('UNDERLINE');"
            + "if(document.queryCommandState('insertOrderedList'))s.push('ORDEREDLIST');"
            + "if(document.queryCommandState('insertUnorderedList'))s.push('UNORDEREDLIST');"
            + "Bridge.onState(RE.editor.innerHTML,s.join(','));};"
            + "RE.exec=function(c){RE.editor.focus();document.execCommand(c,false,null);RE.changed();};"
            + "RE.insertHTML=function(h){RE.editor.focus();document.execCommand('insertHTML',false,h);RE.changed();};"
            + "RE.setHtml=function(h){RE.editor.innerHTML=h;RE.changed();};"
            + "RE.editor.addEventListener('input',RE.changed);RE.editor.addEventListener('keyup',RE.state);"
            + "RE.editor.addEventListener('click',function(e){if(e.target.tagName=='IMG')Bridge.onImageClick(e.target.getAttribute('src'));RE.state();});"
            + "</script></body></html>";

    /**
     * Bound to the main looper so bridge callbacks reach the listeners on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Scripts waiting for the page to load; emptied after the replay.
     */
    private final List<String> pending = new ArrayList<>();
    private boolean ready;
    /**
     * Starts as the empty string so getHtml has a value before the page reports anything.
     */
    private String contents = "";
    private OnTextChangeListener textChangeListener;
    private OnDecorationStateListener decorationStateListener;
    private ImageClickListener imageClickListener;

    public RichEditor(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "Bridge");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Replays in queued order, so a placeholder set before setHtml is still applied
                // first.
                ready = true;
                for (String js : pending) {
                    evaluateJavascript(js, null);
                }
                pending.clear();
            }
        });
        // The base URL makes relative image paths in the content resolve against the app's assets.
        loadDataWithBaseURL("file:///android_asset/", PAGE, "text/html", "utf-8", null);
    }

    private void exec(String js) {
        if (ready) {
            evaluateJavascript(js, null);
        } else {
            pending.add(js);
        }
    }

    /**
     * Uri.encode leaves the apostrophe as is, so it is replaced with %27 to keep the JavaScript
     * string literal closed; "it's" becomes decodeURIComponent('it%27s').
     */
    private static String quote(String s) {
        return "decodeURIComponent('" + Uri.encode(s).replace("'", "%27") + "')";
    }

    /**
     * Drops the alpha byte, so 0xFF336699 becomes "#336699".
     */
    private static String cssColor(int color) {
        return String.format("#%06X", 0xFFFFFF & color);
    }

    public void setEditorFontSize(int px) {
        exec("document.body.style.fontSize='" + px + "px'");
    }

    public void setEditorFontColor(int color) {
        exec("document.body.style.color='" + cssColor(color) + "'");
    }

    public void setEditorBackgroundColor(int color) {
        // Sets the WebView's own background directly, so nothing is queued.
        setBackgroundColor(color);
    }

    public void setPlaceholder(String placeholder) {
        exec("RE.editor.setAttribute('placeholder'," + quote(placeholder) + ")");
    }

    public void setHtml(String html) {
        contents = html;
        // contents is updated before the script runs, so getHtml returns the new HTML even while
        // the script waits in the queue.
        exec("RE.setHtml(" + quote(contents) + ")");
    }

    public String getHtml() {
        return contents;
    }

    public void setBold() {
        exec("RE.exec('bold')");
    }

    public void setUnderline() {
        exec("RE.exec('underline')");
    }

    public void setNumbers() {
        exec("RE.exec('insertOrderedList')");
    }

    public void setBullets() {
        exec("RE.exec('insertUnorderedList')");
    }

    /**
     * Undo and redo go through RE.exec, so they also report the resulting HTML and caret state.
     */
    public void undo() {
        exec("RE.exec('undo')");
    }

    public void redo() {
        exec("RE.exec('redo')");
    }

    public void insertImage(String url, String alt) {
        // url and alt are placed in the markup as given; only the finished fragment is encoded.
        exec("RE.insertHTML(" + quote("<img src=\"" + url + "\" alt=\"" + alt + "\" width=\"100%\"><br>") + ")");
    }

    public void focusEditor() {
        requestFocus();
        exec("RE.editor.focus()");
    }

    public void setInputEnabled(boolean enabled) {
        // The boolean concatenates as true or false, which the page assigns to contentEditable.
        exec("RE.editor.contentEditable=" + enabled);
    }

    public void scrollToBottom() {
        exec("window.scrollTo(0,document.body.scrollHeight)");
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        textChangeListener = listener;
    }

    public void setOnDecorationChangeListener(OnDecorationStateListener listener) {
        decorationStateListener = listener;
    }

    public void setImageClickListener(ImageClickListener listener) {
        imageClickListener = listener;
    }

    /**
     * Called by the page on its own thread; every call is handed to the main thread.
     */
    private class Bridge {
        @JavascriptInterface
        public void onChange(String html) {
            handler.post(() -> {
                // contents is replaced before the listener runs, so getHtml inside the listener
                // already returns the new HTML.
                contents = html;
                textChangeListener.onTextChange(html);
            });
        }

        @JavascriptInterface
        public void onState(String html, String states) {
            handler.post(() -> {
                List<Type> types = new ArrayList<>();
                // An empty string means no decoration; otherwise names such as "BOLD,UNDERLINE"
                // are split and matched to Type constants.
                if (!TextUtils.isEmpty(states)) {
                    for (String s : states.split(",")) {
                        types.add(Type.valueOf(s));
                    }
                }
                decorationStateListener.onStateChangeListener(html, types);
            });
        }

        @JavascriptInterface
        public void onImageClick(String url) {
            handler.post(() -> {
                imageClickListener.onImageClick(url);
            });
        }
    }
}
