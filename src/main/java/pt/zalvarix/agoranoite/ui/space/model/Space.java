/*
 * Holds a space's details for feedback and sends them to the server through SaveSpaceTask. Callers
 * build it with an id, name, type and FeedbackCallback, fill fields through the setters and add
 * methods, then call save. The callback hears onSending at once and onSaved when onResult is
 * called with the task's reply.
 */
package pt.zalvarix.agoranoite.ui.space.model;

import io.realm.RealmList;

import pt.zalvarix.agoranoite.core.ResultListener;
import pt.zalvarix.agoranoite.core.SaveSpaceTask;
import pt.zalvarix.agoranoite.ui.space.views.SpaceFeedbackDialog;

public class Space implements ResultListener {
  private String objectId;
  private String name;
  private String type;

  public String address;
  public String phone;
  public String website;
  public RealmList<String> tags;
  public boolean highlighted;
  public RealmList<String> links;
  public String city;
  public Boolean open;
  public String statusNote;
  public RealmList<String> photos;
  public String postalCode;

  /**
   * transient keeps the callback out of serialized forms of this object; onResult and save call it
   * without a null check, so the constructor needs a non-null callback.
   */
  private transient SpaceFeedbackDialog.FeedbackCallback listener;

  public Space(String objectId, String name, String type, SpaceFeedbackDialog.FeedbackCallback callback) {
    this.objectId = objectId;
    this.name = name;
    this.type = type;
    // Text fields and lists start empty rather than null; open stays null to mean no status has
    // been set.
    address = "";
    phone = "";
    website = "";
    highlighted = false;
    city = "";
    open = null;
    statusNote = "";
    postalCode = "";
    tags = new RealmList<>();
    links = new RealmList<>();
    photos = new RealmList<>();
    listener = callback;
  }

  public void markHighlighted() {
    highlighted = true;
  }

  public void addTag(String tag) {
    tags.add(tag);
  }

  @Override
  public void onResult(String response, String message) {
    listener.onSaved(response, message);
  }

  /**
   * The boolean is boxed into open, so after this call the status is no longer null.
   */
  public void setStatus(boolean open, String status) {
    this.open = open;
    this.statusNote = status;
  }

  public void addLink(String link) {
    links.add(link);
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void addPhoto(String photo) {
    photos.add(photo);
  }

  public void setCity(String newCity) {
    city = newCity;
  }

  public void setPostalCode(String code) {
    postalCode = code;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public void setWebsite(String website) {
    this.website = website;
  }

  /**
   * The argument is the message the callback shows once the server took the feedback.
   */
  public void save(String message) {
    // The listener hears about the send before the task starts, so a sending state shows before
    // any reply comes back.
    listener.onSending();
    // This object is passed both as the task's ResultListener and through its space field.
    SaveSpaceTask saveSpaceTask = new SaveSpaceTask(this, message);
    saveSpaceTask.space = this;
    // No arguments are passed; the task reads its input from this object.
    saveSpaceTask.execute(new String[0]);
  }
}
