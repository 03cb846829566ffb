package app.menu;

/** Built once at start-up by GameCanvas; it holds and does nothing. */
public final class ScoreBoard {
}
