/*
 * Extends the AFP generator parameters with lookups used while generating output. init links the
 * ACIF options to the input resources. getResolutionDpi turns the page DPI setting into an
 * integer. findMatchingMediumMap scans the configured DefineFeed entries for the first one that
 * matches a page's size, tray, jog and plex.
 */
package com.selverix.d2e.transform.component.afp.generator.parm;

import com.selverix.d2e.transform.common.xif.XifPage;
import com.selverix.d2e.transform.common.xif.DuplexMode;
import com.selverix.d2e.util.StringUtil;

public class FeedMapFinder extends AfpGeneratorParmHandler {

    @Override
    public void init() {
        super.init();
        // Runs after super.init so that both handlers exist. From then on, file definition lists
        // set through the ACIF options are stored in inputResources.
        super.acifOptions.setFileDefSink(super.inputResources);
    }


    public int getResolutionDpi() {
        // Any DPI value not checked below, including null, keeps 240. For example, DPI_300 gives
        // 300.
        int res = 240;
        PageDpiEnum dpi = getPageDpi();
        if (dpi == PageDpiEnum.DPI_1440) {
            res = 1440;
        } else if (dpi == PageDpiEnum.DPI_300) {
            res = 300;
        } else if (dpi == PageDpiEnum.DPI_240) {
            res = 240;
        }
        return res;
    }


    public DefineFeedParm findMatchingMediumMap(XifPage page) {
        boolean isCollate = page.isJoinLineEnabled();
        int     pgWidth   = page.getPageId();
        int     pgHeight  = page.getPageSequence();
        // notNull keeps equalsIgnoreCase from failing when the page has no tray mode.
        String  feedName  = StringUtil.notNull(page.getTrayMode());
        DuplexMode plex = page.getPlexMode();

        DefineFeedParm defFeed = null;
        boolean match = false;

        for (int i=0; i<this.getDefineFeedCount(); i++) {
            defFeed = this.getDefineFeed(i);

            // The page id and sequence are compared with the 72000-dpi x and y sizes. Jog must
            // match unless ignoreJog is set, and a plex mode outside the three checked never
            // matches.
            match =
                  ((pgWidth  == defFeed.getIntraySize().get72000DpiPageSize().x) &&
                   (pgHeight == defFeed.getIntraySize().get72000DpiPageSize().y) &&
                   (feedName.equalsIgnoreCase(defFeed.getIntrayName())) &&
                   (isCollate == defFeed.getJog() || defFeed.getIgnoreJog()) &&
                   ( (plex == DuplexMode.SIMPLEX && defFeed.getPlex().equals(PlexEnum.SIMPLEX) )  ||
                     (plex == DuplexMode.DUPLEX && defFeed.getPlex().equals(PlexEnum.DUPLEX)  ) ||
                     (plex == DuplexMode.TUMBLE && defFeed.getPlex().equals(PlexEnum.TUMBLE)  ) 
                   ));
            if (match) {
                break;
            }
        }
        
        // Without this reset, the last entry examined would be returned when no entry matched.
        if (!match) {
            defFeed = null;
        }
        return defFeed;
    }

}
