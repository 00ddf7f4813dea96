package pt.zalvarix.agoranoite.data;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Imports objects into the database, relying only on their respective {@link Class}
 * and requiring a field named "ObjectId"
 */
public class JsonImporter {

	/**
	 * Returns the stored object of clazz whose "ObjectId" equals id; the second call, with id, is
	 * used only when the lookup yields null.
	 */
	private static RealmObject findOrCreateObject(Realm realm, Class clazz, String id) {
		RealmObject result = (RealmObject) realm.where(clazz).equalTo("ObjectId", id).findFirst();

		if (result == null)
			result = (RealmObject) realm.createObject(clazz, id);

		return result;
	}

	public static String importObject(Class<? extends RealmObject> clazz,
	                                  JSONObject obj, Realm realm)
			throws IllegalAccessException,
			InstantiationException,
			ParseException,
			JSONException {
		// clazz needs a no-argument constructor. Only fields declared on clazz itself are read,
		// not inherited ones, and each JSON key must match a Java field name exactly.
		RealmObject rObj = clazz.newInstance();
		Field[] fields = clazz.getDeclaredFields();
		String id = null;
		for (Field field : fields) {
			if (field.getAnnotation(io.realm.annotations.LinkingObjects.class) != null) {
				continue;
			}
			field.setAccessible(true);

			if (field.getType() == RealmList.class) {

				// A missing key, or one that is not an array, leaves the list field unset.
				JSONArray arr = obj.optJSONArray(field.getName());
				if (arr == null)
					continue;

				Type type = field.getGenericType();
				// The element type comes from the generic argument. Each RealmObject element is
				// resolved from the string id at that index; other elements are stored as they
				// are.
				Class classType = (Class) ((ParameterizedType) type).getActualTypeArguments()[0];
				RealmList list = new RealmList();

				for (int i = 0; i < arr.length(); ++i) {
					Object listVal = RealmObject.class.isAssignableFrom(classType)
							? findOrCreateObject(realm, classType, arr.getString(i))
							: arr.opt(i);
					list.add(listVal);
				}

				field.set(rObj, list);
				continue;
			}

			Object value;

			if (RealmObject.class.isAssignableFrom(field.getType())) {
				Class objClass = field.getType();
				String modelId = obj.isNull(field.getName()) ? null : obj.optString(field.getName());
				// A missing key or JSON null (which optString would give as "null") leaves the
				// field unset, as does an empty string.
				if (modelId == null || modelId.isEmpty())
					continue;
				value = findOrCreateObject(realm, objClass, modelId);
			} else {
				value = obj.opt(field.getName());
				// Missing keys and JSON null both leave the field at its default value.
				if (value == null || value == JSONObject.NULL)
					continue;

				if (field.getName().equals("ObjectId")) {
					// The returned id is this value. It stays null when the JSON has no ObjectId,
					// and a non-string ObjectId fails this cast.
					id = (String) value;
				}

				if (field.getType() == Date.class) {
					// Accepts text such as "2016-5-3T21:7:9.123Z". The 'Z' is read as UTC, so the
					// time does not depend on the default time zone.
					value = new SimpleDateFormat("y-M-d'T'H:m:s.SX").parse((String) value);
				}

				if (field.getName().equals("Source")) {
					// Goes through the string form, so both 3 and "3" become 3.0.
					value = Double.valueOf(String.valueOf(value));
				}
			}

			field.set(rObj, value);
		}

		realm.insertOrUpdate(rObj);

		return id;

	}

}
