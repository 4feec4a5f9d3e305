/*
 * Walks the tree recursively, adding files and descending into directories; directories themselves
 * are never added to the list.
 */
package com.brisavia.jxb.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

//遍历目录, 列出其下(含子目录)的所有文件
public class FileScanner {

    public static List<File> scanFiles(File dir) {
        List<File> files = new ArrayList<>();
        File[] children = dir.listFiles();
        // listFiles returns null when dir is not a directory or cannot be read, so such a dir
        // gives an empty list rather than an error.
        if (children == null) {
            return files;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                files.addAll(scanFiles(child));
            } else {
                files.add(child);
            }
        }
        return files;
    }
}
