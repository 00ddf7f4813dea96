package pt.zalvarix.agoranoite.data;

import io.realm.annotations.RealmModule;

/**
 * Global module class of classes stored in the cache
 */
@RealmModule
public class CacheModule {

}
