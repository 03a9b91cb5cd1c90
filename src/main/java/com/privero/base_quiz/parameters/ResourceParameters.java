package com.privero.base_quiz.parameters;

/**
 * DO NOT USE THIS CLASS <br>
 * <br>
 * *** Holds assets folder, databases and some other resource names.
 * 
 */
public class ResourceParameters
{
    /**
     * DO NOT USE THIS CONSTANT <br>
     * <br>
     * *** Assets folder with all the quiz resources.
     */
    public static final String ASSETS_RESOURCE_FOLDER = "res/";
    /**
     * USE THIS CONSTANT <br>
     * <br>
     * *** String is a constant value of the resource question.
     */
    public static final String RESOURCE_QUESTION = "res_question";
    /**
     * USE THIS CONSTANT <br>
     * <br>
     * *** String is a constant value of the resource answer.
     */
    public static final String RESOURCE_ANSWER = "res_answer";
    /**
     * USE THIS CONSTANT <br>
     * <br>
     * *** String is a constant value of the resource image path.
     */
    public static final String RESOURCE_IMAGE = "res_image";
    /**
     * USE THIS CONSTANT <br>
     * <br>
     * *** String is a constant value of the resource sound path.
     */
    public static final String RESOURCE_SOUND = "res_sound";
    /**
     * USE THIS CONSTANT <br>
     * <br>
     * *** Quiz content file.
     */
    public static final String QUIZ_CONTENT_FILE = "quiz_res.txt";
    /**
     * USE THIS CONSTANT <br>
     * <br>
     * *** File with elements and their respective wrong answers.
     */
    public static final String QUIZ_ELEMENTS_WRONG_ANSWERS = "wrong_answers.txt";
}
