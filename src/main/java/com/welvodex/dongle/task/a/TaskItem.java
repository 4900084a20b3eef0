package com.welvodex.dongle.task.a;

import org.json.JSONObject;

/**
 * A row of the task centre: a section title (section true) or a task with its points, its reward
 * text (message) and the text of the dialog button.
 */
public class TaskItem {
    public boolean section;
    public int points;
    public boolean done;
    private String title;
    private String message;
    private String buttonText;

    public static TaskItem section(String title) {
        TaskItem item = new TaskItem();
        item.section = true;
        item.title = title;
        return item;
    }

    public static TaskItem fromJson(JSONObject object) {
        TaskItem item = new TaskItem();
        item.title = object.optString("title");
        item.message = object.optString("message");
        item.buttonText = object.has("button_text") ? object.optString("button_text") : null;
        item.points = object.optInt("points");
        item.done = object.optInt("done") == 1;
        return item;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getButtonText() {
        return buttonText;
    }
}
