package com.dravivia.shunchef.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

/** The parameters of one request to the backend stand-in: query, form and JSON body fields. */
public final class Params {
  private final Map<String, String> values = new HashMap<>();
  public final RecordedRequest request;

  Params(RecordedRequest request) {
    this.request = request;
    HttpUrl url = request.getRequestUrl();
    for (String name : url.queryParameterNames()) {
      values.put(name, url.queryParameter(name));
    }
    String type = request.getHeader("Content-Type");
    if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
      HttpUrl form = HttpUrl.get("http://form/?" + request.getBody().readUtf8());
      for (String name : form.queryParameterNames()) {
        values.put(name, form.queryParameter(name));
      }
    } else if (type != null && type.startsWith("application/json")) {
      for (Map.Entry<String, JsonElement> e : Backend.GSON.fromJson(request.getBody().readUtf8(), JsonObject.class).entrySet()) {
        values.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
      }
    }
  }

  public String get(String name) {
    String value = values.get(name);
    return value == null ? "" : value;
  }

  public int getInt(String name) {
    String value = get(name);
    return value.isEmpty() ? 0 : (int) Double.parseDouble(value);
  }
}
