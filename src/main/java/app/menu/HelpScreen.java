/*
 * Builds and tracks a help overlay. open shows help only when GameConfig.angleStart is 0 and
 * GameConfig.soundEnabled is false. It then loads a touch or a key layout, depending on
 * GameCanvas.pointerTouched, and attaches a DialogCloseListener bound to this screen. The static
 * dismiss clears the active flag, which isDismissed and isActive report back to the caller.
 */
package app.menu;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

import com.garlevel.crackles.view.GameCanvas;
import com.garlevel.crackles.view.GameConfig;

import gfx.Anchor;
import ui.Animation;
import ui.AnimationFactory;

public final class HelpScreen {
        private boolean active;
        private Anchor helpResource;
        private Animation helpView;

        public HelpScreen()
        {
        }

        /**
         * helpView is set only in the showing branch of open, so call this only after an open that
         * left the screen active.
         */
        public final void render( Graphics g )
        {
            this.helpView.paint(g);
        }

        public final void open()
        throws IOException
        {
            if ( ((GameConfig.angleStart == 0) && (!GameConfig.soundEnabled)) )
            {
                if ( GameCanvas.pointerTouched )
                {
                    // The touch layout also needs a sprite resource. It is published through
                    // ItemPanel.resources, which ItemPanel's constructor reads, so it is stored
                    // before the layout loads.
                    this.helpResource = new Anchor();
                    this.helpResource.load(Anchor.load("/help.GT"), true);
                    ItemPanel.resources = this.helpResource;
                    this.helpView = AnimationFactory.load( Anchor.load("/touchhelp.menuex"), 360, 640, GameConfig.baseWidth, GameConfig.counter, GameCanvas.pointerTouched);
                }
                else
                {
                    this.helpView = AnimationFactory.load(Anchor.load("/nontouchHelp.menuex"), 360, 640, GameConfig.baseWidth, GameConfig.counter, GameCanvas.pointerTouched);
                }
                this.helpView.setEventListener(new DialogCloseListener(this));
                this.active = true;
            }
            else
            {
                this.active = false;
            }
        }

        public final boolean isDismissed()
        {
            if (!this.active)
            {
                return true;
            }
            return false;
        }

        public final Animation getView()
        {
            return this.helpView;
        }

        public final boolean isActive()
        {
            return this.active;
        }

        // always deactivates the screen, whatever value is passed
        static boolean dismiss( HelpScreen screen, boolean active )
        {
            screen.active = false;
            return false;
        }
    }
