package com.ralmevo.zj_b.workbench.see_data.bean;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class LocalJsonAnalyzeUtil {

//   * 模拟手机端获取assets里面的json数据
  public static String getJson(Context context, String fileName) {
    StringBuilder stringBuilder = new StringBuilder();
    //获得assets资源管理器
    AssetManager assetManager = context.getAssets();
    //使用IO流读取json文件内容
      try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(assetManager.open(fileName),"utf-8"))) {
          String line;
          while ((line = bufferedReader.readLine()) != null) {
              stringBuilder.append(line);
          }
      } catch (IOException e) {
          e.printStackTrace();
      }
    return stringBuilder.toString();
  }

  /**
   * 将json串转换为对象
   * @param json json数据
   * @param cls 类class
   * @param <T> 泛型对象
   * @return 转换成功的对象
   */
  public static<T> T JsonToObject(String json, Class<T> cls){
    Gson gson =new Gson();
    return gson.fromJson(json,cls);
  }

  /**
   * 将json串转换为对象
   * @param fileName 包含json数据的文件名
   * @param cls 目标类class
   * @param <T> 泛型对象
   * @return 转换成功的对象
   */
  public static<T> T JsonToObject(Context context, String fileName, Class<T> cls){
    // An unreadable asset gives "", and Gson returns null for empty input, so callers must check
    // for null.
    Gson gson =new Gson();
    return gson.fromJson(getJson(context,fileName),cls);
  }

}
