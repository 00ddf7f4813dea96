/*
 * Defines a stored session record holding a location, a connectivity code and a list of action
 * strings, plus in-memory Action types whose toString gives such strings. An Action prints its
 * type name followed by its path, and a TimedAction also inserts the elapsed whole seconds.
 */
package pt.zalvarix.agoranoite.data.activity;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

import pt.zalvarix.agoranoite.data.geo.GeoPoint;

/**
 * Logs connectivity state and interaction checkpoints
 */
public class SessionLog extends RealmObject {

	public static abstract class Action {
		public enum ActionType {
			BROWSE_RESULTS,
			VISIT_SPACE,
			VISIT_TAGS,
			CLICK
		}

		protected ActionType type;
		public List<Action> path;

		public String describePath() {
			String description = "";
			// Each path entry is rendered by its own toString and entries are joined with " > ";
			// an empty path gives an empty string.
			for (int i = 0; i < path.size(); i++) {
				description += path.get(i) + (i < path.size() - 1 ? " > " : "");
			}
			return description;
		}

		@Override
		public String toString() {
			return type.name() + " " + describePath();
		}
	}

	public static abstract class TimedAction extends Action {
		protected long startNanos;
		protected long endNanos;

		@Override
		public String toString() {
			// The long division truncates before rounding, so 2,900,000,000 ns shows as 2s.
			int duration = Math.round((endNanos - startNanos) / 1000000000);
			return type.name() + " [" + duration + "s] " + describePath();
		}
	}

	private GeoPoint location;
	private int connectivity;
	private RealmList<String> actions;
	private String label;

	public SessionLog() {
		super();

		// Starts with an empty list, so toString can iterate the actions of a new object.
		setActions(new RealmList<>());
	}

	public String getLabel() {
		return label;
	}

	public void setConnectivity(int connectivity) {
		this.connectivity = connectivity;
	}

	public void setActions(RealmList actions) {
		this.actions = actions;
	}

	public void setLocation(GeoPoint location) {
		this.location = location;
	}

	public int getConnectivity() {
		return connectivity;
	}

	public GeoPoint getLocation() {
		return location;
	}

	public RealmList getActions() {
		return actions;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// Connectivity code 0 prints as no connection, 2 as WiFi and any other value as Mobile;
		// each action then goes on its own tab-indented line.
		builder.append(getLabel()).append("\n").append("Connectivity: ")
				.append(getConnectivity() == 0 ? "No Internet Connection" :
						(getConnectivity() == 2 ? "WiFi" : "Mobile"))
				.append("\n").append("Actions:\n");
		for (String action : (RealmList<String>) getActions()) {
			builder.append("\t").append(action).append("\n");
		}
		return builder.toString();
	}

}
