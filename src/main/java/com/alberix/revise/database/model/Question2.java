/*
 * Holds every stored column of one test question in a mutable holder. Each setter stores its
 * argument as given and each getter returns it, with no validation, defaults or derived values, so
 * unset numbers read 0 or 0.0 and unset text reads null. Unlike Question, every field has both a
 * getter and a setter, and marks and negativeMarks are doubles. Several int fields serve as flags
 * (isImageExist, isQuestionOfPreviousPaper, isMultipleAnswer), but nothing here limits them to 0
 * and 1.
 */
package com.alberix.revise.database.model;

/**
 * A question of a test as ReviseQuestionDao stores it (and ContentLoader imports it).
 */
public class Question2 {
    private int testId;
    private int testBookId;
    private int sectionId;
    private int questionId;
    private String questionFileName;
    private String answer;
    /**
     * marks and negativeMarks are separate doubles that no method applies against each other; with
     * marks 4.0 and negativeMarks 1.0, any net score for a wrong answer has to be computed by the
     * caller.
     */
    private double marks;
    /**
     * Stored as given, so whether a deduction is held as a positive or a negative number depends
     * only on the writer.
     */
    private double negativeMarks;
    private int subjectId;
    private int chapterId;
    private String difficultyLevel;
    private String hintFileName;
    private String category;
    private String solutionFileName;
    /**
     * One String; any list inside it is not split here.
     */
    private String keywords;
    private String questionTitle;
    /**
     * Its accessors are getCId and setCId. Under the JavaBeans naming rule, a name whose first two
     * letters are capitals is not decapitalised, so bean-based mappers see the property as CId,
     * not cId.
     */
    private int cId;
    private int tpId;
    private int isImageExist;
    private String proficiency;
    private String directionFileName;
    private String skill;
    /**
     * Named noOfOptions and typed int here, while Question has an Integer numberOfOptions and
     * AnswerItem an int one, so copying between them needs the names mapped by hand.
     */
    private int noOfOptions;
    /**
     * isQuestionOfPreviousPaper and isMultipleAnswer are int flags; any int is stored and returned
     * unchanged.
     */
    private int isQuestionOfPreviousPaper;
    private int isMultipleAnswer;
    /**
     * Plain text held next to sectionId; nothing here keeps the two in step.
     */
    private String sectionTitle;
    /**
     * Not assigned or renumbered by this class, so any ordering by serial depends on what the
     * writer set.
     */
    private int serial;
    /**
     * Plain text held next to testId, with no link between the two in this class.
     */
    private String testTitle;

    public int getTestId() {
        return testId;
    }

    public void setTestId(int testId) {
        this.testId = testId;
    }

    public int getTestBookId() {
        return testBookId;
    }

    public void setTestBookId(int testBookId) {
        this.testBookId = testBookId;
    }

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getQuestionFileName() {
        return questionFileName;
    }

    public void setQuestionFileName(String questionFileName) {
        this.questionFileName = questionFileName;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public double getMarks() {
        return marks;
    }

    public void setMarks(double marks) {
        this.marks = marks;
    }

    public double getNegativeMarks() {
        return negativeMarks;
    }

    public void setNegativeMarks(double negativeMarks) {
        this.negativeMarks = negativeMarks;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public String getDifficultyLevel() {
        return difficultyLevel;
    }

    public void setDifficultyLevel(String difficultyLevel) {
        this.difficultyLevel = difficultyLevel;
    }

    public String getHintFileName() {
        return hintFileName;
    }

    public void setHintFileName(String hintFileName) {
        this.hintFileName = hintFileName;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSolutionFileName() {
        return solutionFileName;
    }

    public void setSolutionFileName(String solutionFileName) {
        this.solutionFileName = solutionFileName;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public int getCId() {
        return cId;
    }

    public void setCId(int cId) {
        this.cId = cId;
    }

    public int getTpId() {
        return tpId;
    }

    public void setTpId(int tpId) {
        this.tpId = tpId;
    }

    public int getIsImageExist() {
        return isImageExist;
    }

    public void setIsImageExist(int isImageExist) {
        this.isImageExist = isImageExist;
    }

    public String getProficiency() {
        return proficiency;
    }

    public void setProficiency(String proficiency) {
        this.proficiency = proficiency;
    }

    public String getDirectionFileName() {
        return directionFileName;
    }

    public void setDirectionFileName(String directionFileName) {
        this.directionFileName = directionFileName;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public int getNoOfOptions() {
        return noOfOptions;
    }

    public void setNoOfOptions(int noOfOptions) {
        this.noOfOptions = noOfOptions;
    }

    public int getIsQuestionOfPreviousPaper() {
        return isQuestionOfPreviousPaper;
    }

    public void setIsQuestionOfPreviousPaper(int isQuestionOfPreviousPaper) {
        this.isQuestionOfPreviousPaper = isQuestionOfPreviousPaper;
    }

    public int getIsMultipleAnswer() {
        return isMultipleAnswer;
    }

    public void setIsMultipleAnswer(int isMultipleAnswer) {
        this.isMultipleAnswer = isMultipleAnswer;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public int getSerial() {
        return serial;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    public String getTestTitle() {
        return testTitle;
    }

    public void setTestTitle(String testTitle) {
        this.testTitle = testTitle;
    }
}
