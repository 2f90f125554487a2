/*
 * Callers of a question sheet implement both methods, one per button.
 */
package app.dialog;

/**
 * The answer to a question sheet: its negative or its positive button.
 */
public interface QuestionListener {
    void onNegative();

    void onPositive();
}
