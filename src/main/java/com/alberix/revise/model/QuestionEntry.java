/*
 * Holds one question as added to ExamResult: position, marks, question, answer and explanation
 * texts, status, difficulty, a float score, a timestamp, a topic and a hint. Status, difficulty,
 * score, topic and hint have getters but no setters, so outside this package they keep their
 * starting values of 0, 0.0f and "".
 */
package com.alberix.revise.model;

public final class QuestionEntry {


    int position = 0;
    int marks = 0;
    String question = "";
    String answer = "";
    String explanation = "";
    int status = 0;
    int difficulty = 0;
    float score = 0.0f;
    /**
     * Has no initializer, so it reads 0 until setTimestamp is called.
     */
    long timestamp;
    String topic = "";
    String hint = "";

    public int getStatus() {
        return status;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public void setMarks(int marks) {
        this.marks = marks;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public float getScore() {
        return score;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public String getTopic() {
        return topic;
    }

    public String getHint() {
        return hint;
    }

    public int getPosition() {
        return position;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public int getMarks() {
        return marks;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getExplanation() {
        return explanation;
    }

}
