/*
 * Holds one user's profile counters and name; UserProfileDao.getProfile fills it from a table row
 * through the setters. Only the tests, questions, points, right-answer and wrong-answer counters
 * can be read back here. The other values are kept in the object once they are set.
 */
package com.alberix.revise.database;

public final class UserProfile
{
	/**
	 * Every field starts at zero or the empty string, so a profile built when no row was found
	 * reads as all zeros.
	 */
	private String userName = "";
	private int totalTestsAttempted = 0;
	private int totalQuestionsAttempted = 0;
	private int points = 0;
	private int badges = 0;
	private int rightAnswers = 0;
	private int wrongAnswers = 0;
	private int unattemptedQuestions = 0;
	private int totalTimeSpent = 0;
	/**
	 * No setter assigns resultIds, so it keeps the empty string in every instance.
	 */
	private String resultIds = "";
	
	//Getters
	public final int getTotalTestsAttempted()
	{
		return totalTestsAttempted;
	}
	
	//Setters
	public final void setTotalTestsAttempted(int totalTestsAttempted)
	{
		this.totalTestsAttempted = totalTestsAttempted;
	}
	
	//Setters
	public final void setUserName(String userName)
	{
		this.userName = userName;
	}
	
	//Getters
	public final int getTotalQuestionsAttempted()
	{
		return totalQuestionsAttempted;
	}
	
	
	//Setters
	public final void setTotalQuestionsAttempted(int totalQuestionsAttempted)
	{
		this.totalQuestionsAttempted = totalQuestionsAttempted;
	}
	
	//Getters
	public final int getPoints()
	{
		return points;
	}
	
	
	//Setters
	public final void setPoints(int points)
	{
		this.points = points;
	}
	
	//Getters
	public final int getRightAnswers()
	{
		return rightAnswers;
	}
	
	
	//Setters
	public final void setBadges(int badges)
	{
		this.badges = badges;
	}
	
	
	//Getters
	public final int getWrongAnswers()
	{
		return wrongAnswers;
	}
	
	
	//Setters
	public final void setRightAnswers(int rightAnswers)
	{
		this.rightAnswers = rightAnswers;
	}
	
	//Setters
	public final void setWrongAnswers(int wrongAnswers)
	{
		this.wrongAnswers = wrongAnswers;
	}
	
	//Setters
	public final void setUnattemptedQuestions(int unattemptedQuestions)
	{
		this.unattemptedQuestions = unattemptedQuestions;
	}
	
	//Setters
	public final void setTotalTimeSpent(int totalTimeSpent)
	{
		this.totalTimeSpent = totalTimeSpent;
	}
	
}
