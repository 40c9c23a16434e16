/*
 * Reads a whole text file from the app's assets into one string, joining its lines with no
 * separator between them; a missing or unreadable file yields whatever was read before the error,
 * often an empty string.
 */
package com.ixrara.rc.common.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetReader {
    public AssetReader(){

    }
    public String readAssetFile(Context ctx, String file) {
        StringBuilder s = new StringBuilder();
        AssetManager assetManager = ctx.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(file)))) {
            String line;
            // readLine strips line terminators, so JSON still parses after joining but plain text
            // loses its line breaks.
            while ((line = bf.readLine()) != null) {
                s.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s.toString();
    }
}
