package pt.zalvarix.agoranoite.core;

/**
 * Callback receiving a result as a pair of strings.
 */
public interface ResultListener {
    /**
     * Both values are plain strings whose meaning each caller defines.
     */
    void onResult(String type, String result);
}
