package com.privero.base_quiz.api;

public class QuizAPI {

  private QuizAPI() {}

  public static String getLevelsCountUrl(String gameName) {
    // The game name goes into the query string without URL encoding, so it must contain only
    // URL-safe characters.
    String path = String.format("/api/quiz/level/count?gamename=%s", gameName);

    StringBuilder sb = new StringBuilder("http://quiz.example");
    sb.append(path);

    return sb.toString();
  }

  public static String getLevelUrl(String gameName, int levelIndex) {
    String path
      = String.format("/api/quiz/level?gamename=%s&level=%s",
                      gameName,
                      levelIndex);

    StringBuilder sb = new StringBuilder("http://quiz.example");
    sb.append(path);

    return sb.toString();
  }
}
