// Stand-in for Scanner (com.shouzhong.scanner), which no registry serves: what a scan hands back.
package com.shouzhong.scanner;

public interface Callback {

    void result(Result result);
}
