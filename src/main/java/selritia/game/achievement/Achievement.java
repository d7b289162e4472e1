package selritia.game.achievement;

/**
 * Plain model of one achievement; AchievementManager updates progress and unlocked directly.
 */
public final class Achievement {

    /**
     * Title of this achievement, shown in notifications and in the list.
     */
    public int nameResId;

    /**
     * Description of this achievement. This is used to inform the player about what he needs to perform in order to unlock a given
     * achievement.
     */
    public int descriptionResId;

    /**
     * Icon of this achievement, or -1 for the default icon.
     */
    public int iconResId;

    /**
     * Maximum progress permitted by this achievement.
     */
    public int maxProgress;

    /**
     * Current progress of this achievement.
     */
    public int progress;

    /**
     * Informs if this achievement was unlocked by player. True means unlocked, false(default) means locked.
     */
    public boolean unlocked;

    /**
     * Creates an instance of this class with a given title and description. No icon is initially set and a default one will be used
     * whenever the achievement is unlocked.
     * 
     * @param title
     * @param description
     */
    public Achievement(int title, int description) {
        this.nameResId = title;
        this.descriptionResId = description;
        // -1 means no custom icon; the list then shows the default icon once unlocked.
        this.iconResId = -1;
        // Starts at 1 so progress can be divided by it; a single unlock call completes it.
        this.maxProgress = 1;
        this.progress = 0;
        this.unlocked = false;// always starts locked
    }

}
