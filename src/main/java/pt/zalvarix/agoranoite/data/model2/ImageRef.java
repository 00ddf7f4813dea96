/*
 * Realm record pairing an ObjectId key with a Path. toImageUrl turns a record into an absolute
 * URL.
 */
package pt.zalvarix.agoranoite.data.model2;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ImageRef extends RealmObject {

    @PrimaryKey public String ObjectId;

    public String Path;

    public ImageRef() {
    }

    public String getKey() {
        return ObjectId;
    }

    public String getPath() {
        return Path;
    }

    public void setPath(String path) {
        this.Path = path;
    }
    
    /**
     * Appends Path to a fixed base. A null ref throws, and a null Path appends the text null.
     */
    public static String toImageUrl(ImageRef ref) {
        return "https://media.example/" + ref.getPath();
    }
}
