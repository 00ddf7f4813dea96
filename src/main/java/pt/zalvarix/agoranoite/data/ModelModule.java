package pt.zalvarix.agoranoite.data;

import io.realm.annotations.RealmModule;

/**
 * Global module class of classes used in data modeling
 */
@RealmModule
public class ModelModule {

}
