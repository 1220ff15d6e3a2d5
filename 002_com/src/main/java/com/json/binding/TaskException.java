package com.json.binding;

/**
 * A step of a sign-in task that cannot be done, for example because its input is refused.
 */
public class TaskException extends Exception {
    public TaskException(String message) {
        super(message);
    }
}
