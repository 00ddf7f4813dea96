/*
 * Callback that receives an integer code together with a list of strings.
 */
package pt.zalvarix.agoranoite.ui;

import java.util.List;

public interface ResultListener {
    void onResult(int code, List<String> data);
}
