/*
 * Looks up one value per call by reading the whole file from the start as UTF-8, tracking the
 * current section and returning the first matching key in the wanted section. Nothing is cached,
 * so each getValue reopens the file and sees its latest contents.
 */
package com.norbeza.android;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads an INI file ("[section]" lines, then "key=value" lines). A missing file, section or key
 * reads as "".
 */
public class MyIniFile {
    private final File file;

    public MyIniFile(File file) {
        this.file = file;
    }

    public String getValue(String section, String key) {
        String current = "";
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.startsWith("[") && line.endsWith("]")) {
                    // A section name that appears again is matched again, so keys are searched in
                    // every block with that name.
                    current = line.substring(1, line.length() - 1).trim();
                } else if (current.equals(section)) {
                    int eq = line.indexOf('=');
                    // eq > 0 skips lines with no '=' or with an empty key; the value keeps any
                    // later '=', so a=b=c gives b=c.
                    if (eq > 0 && line.substring(0, eq).trim().equals(key)) {
                        return line.substring(eq + 1).trim();
                    }
                }
            }
        } catch (IOException e) {
            // A read error partway through also gives "", even if the key appears later in the
            // file.
            return "";
        }
        return "";
    }
}
