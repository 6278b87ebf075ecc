/*
 * What AdvManager.getAdvInstance hands out for an ad key: show takes the request params, and close
 * takes a result code.
 */
package cn.norrovia.base.adv;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

public interface AdvInstance {
    void show(JsonObject jo);

    void close(JsonValue code);
}
