/*
 * Holds one question as used in ExamState: its position, marks, question, answer and explanation
 * texts, an integer status and difficulty, a double score, a topic, a hint and a timestamp.
 * Strings start empty and numbers start at zero. Every field has both a getter and a setter, so
 * the object is a plain mutable record that performs no checks.
 */
package com.alberix.revise.model;

public final class QuestionAnswer {


    int position = 0;
    int marks = 0;
    String question = "";
    String answer = "";
    String explanation = "";
    /**
     * This class stores any int here and assigns no meaning to particular values.
     */
    int status = 0;
    int difficulty = 0;
    /**
     * A double here, while QuestionEntry keeps its score as a float.
     */
    double score = 0.0;
    String topic = "";
    String hint = "";
    long timestamp;

    public int getDifficulty() {
        return difficulty;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public double getScore() {
        return score;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getTopic() {
        return topic;
    }

    public void setMarks(int marks) {
        this.marks = marks;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getHint() {
        return hint;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getPosition() {
        return position;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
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

    public int getStatus() {
        return status;
    }

}
