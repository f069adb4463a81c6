/*
 * Holds one student's result for one course, with every value except scoreid kept as a String. The
 * peace, skill, middle and end scores each come in three fields: the score, its show form and its
 * showpercent form. The start score pairs with scoreshow and has no percent field. TestFKbean
 * groups these objects into lists keyed by String.
 */
package com.velvarix.xianyang.jfapplication.modules.schoolmangerment.bean;

public class StudentMarkDto {

    /**
     * Kept as text, so a student number with leading zeros is stored as given.
     */
    private String studentno;//学生学号
    private String course;//课程名称
    /**
     * Paired with scoreshow, and unlike the other score groups it has no percent field.
     */
    private String startscore;//成绩
    private String skillscore;//职业能力
    private String endscore;//期末成绩
    /**
     * Pairs with peacescoreshow and peacescoreshowpercent in the same three-field pattern used for
     * the skill, middle and end scores.
     */
    private String peacescore;
    private String teachway;//教学方式
    /**
     * The show fields are separate strings from the raw scores; neither is derived from the other
     * here, so both must be set on their own.
     */
    private String scoreshow;
    private String skillscoreshow;
    private String endscoreshow;
    private String peacescoreshow;
    /**
     * Percent values are text too, so using one as a number means parsing it and handling null.
     */
    private String peacescoreshowpercent;
    private String skillscoreshowpercent;
    private String examway;//考核方式
    /**
     * Along with level, semester, fillexam and link, this uncommented field is only stored and
     * read back unchanged.
     */
    private String skilltype;
    /**
     * The middle-score group keeps its three fields together here, while the other groups are
     * spread across the field list.
     */
    private String middlescoreshow;
    private String middlescoreshowpercent;
    private String middlescore;
    private String readnature;//课程类别
    /**
     * Completes the end-score group with endscore and endscoreshow declared above.
     */
    private String endscoreshowpercent;
    private String level;
    private String special;//特色
    private String semester;
    private String fillexam;
    private String link;
    /**
     * Three parallel course-type slots, each read and written on its own with no link between
     * them.
     */
    private String coursetype1;
    private String coursetype2;
    private String coursetype3;
    private String minor;//第二课堂
    private String learnyear;//学年
    /**
     * The only numeric field; it reads as 0 until setScoreid is called.
     */
    private int scoreid;

    /**
     * None of the accessors below validate input; each getter returns null for any String field
     * never set.
     */
    public int getScoreid() {
        return scoreid;
    }

    public void setScoreid(int scoreid) {
        this.scoreid = scoreid;
    }

    public String getLearnyear() {
        return learnyear;
    }

    public void setLearnyear(String learnyear) {
        this.learnyear = learnyear;
    }

    public String getSkillscore() {
        return skillscore;
    }

    public void setSkillscore(String skillscore) {
        this.skillscore = skillscore;
    }

    public String getMinor() {
        return minor;
    }

    public void setMinor(String minor) {
        this.minor = minor;
    }

    public String getMiddlescoreshow() {
        return middlescoreshow;
    }

    public void setMiddlescoreshow(String middlescoreshow) {
        this.middlescoreshow = middlescoreshow;
    }

    public String getPeacescoreshow() {
        return peacescoreshow;
    }

    public void setPeacescoreshow(String peacescoreshow) {
        this.peacescoreshow = peacescoreshow;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCoursetype3() {
        return coursetype3;
    }

    public void setCoursetype3(String coursetype3) {
        this.coursetype3 = coursetype3;
    }

    public String getCoursetype2() {
        return coursetype2;
    }

    public void setCoursetype2(String coursetype2) {
        this.coursetype2 = coursetype2;
    }

    public String getReadnature() {
        return readnature;
    }

    public void setReadnature(String readnature) {
        this.readnature = readnature;
    }

    public String getCoursetype1() {
        return coursetype1;
    }

    public void setCoursetype1(String coursetype1) {
        this.coursetype1 = coursetype1;
    }

    public String getExamway() {
        return examway;
    }

    public void setExamway(String examway) {
        this.examway = examway;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    /**
     * The getters and setters follow no particular order relative to the fields, so find an
     * accessor by its name, not its position.
     */
    public String getStudentno() {
        return studentno;
    }

    public void setStudentno(String studentno) {
        this.studentno = studentno;
    }

    public String getMiddlescoreshowpercent() {
        return middlescoreshowpercent;
    }

    public void setMiddlescoreshowpercent(String middlescoreshowpercent) {
        this.middlescoreshowpercent = middlescoreshowpercent;
    }

    public String getTeachway() {
        return teachway;
    }

    public void setTeachway(String teachway) {
        this.teachway = teachway;
    }

    public String getEndscoreshowpercent() {
        return endscoreshowpercent;
    }

    public void setEndscoreshowpercent(String endscoreshowpercent) {
        this.endscoreshowpercent = endscoreshowpercent;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getEndscoreshow() {
        return endscoreshow;
    }

    public void setEndscoreshow(String endscoreshow) {
        this.endscoreshow = endscoreshow;
    }

    public String getSpecial() {
        return special;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public String getFillexam() {
        return fillexam;
    }

    public void setFillexam(String fillexam) {
        this.fillexam = fillexam;
    }

    public String getSkillscoreshow() {
        return skillscoreshow;
    }

    public void setSkillscoreshow(String skillscoreshow) {
        this.skillscoreshow = skillscoreshow;
    }

    public String getMiddlescore() {
        return middlescore;
    }

    public void setMiddlescore(String middlescore) {
        this.middlescore = middlescore;
    }

    public String getPeacescoreshowpercent() {
        return peacescoreshowpercent;
    }

    public void setPeacescoreshowpercent(String peacescoreshowpercent) {
        this.peacescoreshowpercent = peacescoreshowpercent;
    }

    public String getSkilltype() {
        return skilltype;
    }

    public void setSkilltype(String skilltype) {
        this.skilltype = skilltype;
    }

    public String getSkillscoreshowpercent() {
        return skillscoreshowpercent;
    }

    public void setSkillscoreshowpercent(String skillscoreshowpercent) {
        this.skillscoreshowpercent = skillscoreshowpercent;
    }

    public String getSemester() {
        return semester;
    }

    public void setSemester(String semester) {
        this.semester = semester;
    }

    /**
     * endscore, endscoreshow and endscoreshowpercent are three separate values; changing one
     * leaves the others as they were.
     */
    public String getEndscore() {
        return endscore;
    }

    public void setEndscore(String endscore) {
        this.endscore = endscore;
    }

    public String getScoreshow() {
        return scoreshow;
    }

    public void setScoreshow(String scoreshow) {
        this.scoreshow = scoreshow;
    }

    public String getPeacescore() {
        return peacescore;
    }

    public void setPeacescore(String peacescore) {
        this.peacescore = peacescore;
    }

    public String getStartscore() {
        return startscore;
    }

    public void setStartscore(String startscore) {
        this.startscore = startscore;
    }

}
