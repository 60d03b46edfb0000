/*
 * Holds one answer-sheet cell's two numbers, the question's full score and the user's score, as
 * plain doubles read and written through accessors.
 */
package com.talrivel.xuedu.exam.entity;

/**
 * 报告答题卡的一格：题目分值和得分
 */
public class ExamReportQuestionEntity {

    private double score;
    private double userScore;

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public double getUserScore() {
        return userScore;
    }

    public void setUserScore(double userScore) {
        this.userScore = userScore;
    }
}
