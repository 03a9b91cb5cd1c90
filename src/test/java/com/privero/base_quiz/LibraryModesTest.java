/*
 * Tests the library's difficulty and true/false modes through activities a calling app subclasses,
 * with the mode's managers registered on the quiz manager before it is initialized. The difficulty
 * mode maps level indexes to difficulties, shows each difficulty's stored score, starts the
 * caller's game and adds a played game to the stored result on quit. The true/false mode offers a
 * question's own answer together with the other one.
 */
package com.privero.base_quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.widget.TextView;

import com.privero.base_quiz.activities.game.QuizTextGameActivity;
import com.privero.base_quiz.activities.selectlevel.QuizDifficultySelectActivity;
import com.privero.base_quiz.database.tables.level.LevelsInfoTable;
import com.privero.base_quiz.enums.Difficulty;
import com.privero.base_quiz.interfaces.managers.IGameManager;
import com.privero.base_quiz.interfaces.managers.ILevel;
import com.privero.base_quiz.interfaces.managers.IManager;
import com.privero.base_quiz.managers.QuizManager;
import com.privero.base_quiz.managers.game.QuizDifficultyGameManager;
import com.privero.base_quiz.managers.game.QuizTrueFalseImplGameManager;
import com.privero.base_quiz.managers.level.QuizDifficultyLevelManager;
import com.privero.base_quiz.model.DatabaseSpec;
import com.privero.base_quiz.model.LevelInfo;
import com.privero.base_quiz.model.QuizElement;
import com.privero.base_quiz.utils.library.LibraryConnectionHelper;
import com.privero.capitals_quiz.AppTestBase;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The library's difficulty and true/false modes, played by a caller of its own. */
public class LibraryModesTest extends AppTestBase {

    /** The caller's difficulty screen. */
    public static class CallerDifficultySelect extends QuizDifficultySelectActivity {
        @Override
        protected Class<?> getGameActivityClass() {
            // Picking a difficulty opens this class, so the test can check the started activity's
            // class name.
            return CallerTextGame.class;
        }
    }

    /** The caller's two-answer text game. */
    public static class CallerTextGame extends QuizTextGameActivity {
        @Override
        protected int getActivityLayoutId() {
            // This layout has the answer1 and answer2 views that the true/false test reads.
            return R.layout.game_layout_text_2_answers;
        }
    }

    @Test
    public void pickingADifficultyStartsTheCallersGameWithThatDifficulty() throws Exception {
        initialize(true);
        // Level index 2 holds the MEDIUM result, so its score is what the medium row shows.
        new LevelsInfoTable().insertOrUpdateLevelInfo(new LevelInfo(2, 4, 1, 50_000, true));
        CallerDifficultySelect select = open(CallerDifficultySelect.class, null);
        // Each difficulty row has a difficulty label and a score view, and the label is what gets
        // clicked.
        TextView medium = select.findViewById(R.id.medium).findViewById(R.id.difficulty);
        assertEquals("MEDIUM", medium.getText().toString());
        assertEquals("Score: " + new LevelsInfoTable().getLevelInfo(2).getScore(),
                ((TextView) select.findViewById(R.id.medium).findViewById(R.id.score)).getText()
                        .toString());

        // The click starts the caller's game activity and sets MEDIUM on the game manager.
        medium.performClick();
        assertEquals(CallerTextGame.class.getName(),
                waitForStartedActivity().getComponent().getClassName());
        assertEquals(Difficulty.MEDIUM, ((QuizDifficultyGameManager) gameManager()).getDifficulty());
    }

    @Test
    public void aDifficultyGameRefusesAnIndexWithoutDifficultyAndAddsItsNumbersOnQuit()
            throws Exception {
        initialize(true);
        // Index 4 has no difficulty, so setGameData throws with this exact message.
        try {
            gameManager().setGameData(level(4, new QuizElement("Question", "Answer", "")));
            fail("level 4 has no difficulty");
        } catch (RuntimeException expected) {
            assertEquals("No difficulty with level index 4", expected.getMessage());
        }

        LevelsInfoTable table = new LevelsInfoTable();
        // The stored result is 3 right and 1 wrong for level 2, and the game below adds to it.
        table.insertOrUpdateLevelInfo(new LevelInfo(2, 3, 1, 10_000, true));
        gameManager().setGameData(level(2, new QuizElement("Capital of Peru?", "Lima", ""),
                new QuizElement("Capital of Chile?", "Santiago", ""),
                new QuizElement("Capital of Cuba?", "Havana", ""),
                new QuizElement("Capital of Mexico?", "Mexico City", "")));
        // Only the first question is answered, with its own element, which is right; quit adds
        // that 1 right to the stored 3 and 1, giving 4 and 1, and the three unanswered questions
        // add nothing.
        gameManager().processAnswer(gameManager().getNextLevel().getQuestion());
        gameManager().quit();
        LevelInfo stored = table.getLevelInfo(2);
        assertEquals(4, stored.guessedCorrect);
        assertEquals(1, stored.guessedWrong);
    }

    @Test
    public void aTrueFalseQuestionOffersItsAnswerAndTheOtherOne() throws Exception {
        // False picks the true/false game manager.
        initialize(false);
        gameManager().setGameData(level(1, new QuizElement("Sofia is the capital of Bulgaria.",
                "True", ""), new QuizElement("Lyon is the capital of France.", "False", "")));
        CallerTextGame game = open(CallerTextGame.class, null);
        Set<String> answers = new HashSet<>();
        // The two views may hold True and False in either order, so they are compared as a set.
        for (int id : new int[] {R.id.answer1, R.id.answer2}) {
            answers.add(((TextView) game.findViewById(id)).getText().toString());
        }
        assertEquals(new HashSet<>(Arrays.asList("True", "False")), answers);
    }

    /** Registers the mode's managers before initialize, off the main thread, as a caller does. */
    private static void initialize(boolean difficulty) throws Exception {
        QuizManager quizManager = QuizManager.getInstance();
        LibraryConnectionHelper helper = new LibraryConnectionHelper();
        helper.setDbSpec(new DatabaseSpec("caller.db", 1));
        quizManager.setLibraryConnectionHelper(helper);
        // The game manager depends on the mode, but both modes use the difficulty level manager.
        IManager game = difficulty ? new QuizDifficultyGameManager() : new QuizTrueFalseImplGameManager();
        quizManager.setManger(QuizManager.Manager.GAME, game);
        quizManager.setManger(QuizManager.Manager.LEVEL, new QuizDifficultyLevelManager());
        initializeQuizManager();
    }

    private static IGameManager gameManager() {
        return (IGameManager) QuizManager.getInstance().getManager(QuizManager.Manager.GAME);
    }

    /**
     * The level's LevelInfo starts empty and not completed, and only its index matters to
     * setGameData, as the difficulty error message shows.
     */
    private static ILevel level(final int index, final QuizElement... elements) {
        return new ILevel() {
            @Override
            public LevelInfo getLevelInfo() {
                return new LevelInfo(index, 0, 0, 0, false);
            }

            @Override
            public List<QuizElement> getQuizElements() {
                return Arrays.asList(elements);
            }
        };
    }
}
