/*
 * Reads an asset file into one String.
 */
package com.ralmevo.zj_b.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class GetJsonDataUtil {

  public String getJson(Context context, String fileName) {
    StringBuilder stringBuilder = new StringBuilder();
    AssetManager assetManager = context.getAssets();
    try (BufferedReader bf = new BufferedReader(new InputStreamReader(
        assetManager.open(fileName)))) {
      String line;
      while ((line = bf.readLine()) != null) {
        // readLine strips line breaks and none are added back, so the lines "{" and "}" yield
        // "{}".
        stringBuilder.append(line);
      }
    } catch (IOException e) {
      // On failure the text read so far is returned, which is empty if the asset could not be
      // opened.
      e.printStackTrace();
    }
    return stringBuilder.toString();
  }
}
