// Stand-in for the SwipeRevealLayout library (com.chauthai.swipereveallayout.ViewBinderHelper),
// which no registry serves: keeps the open/closed state of swipe rows in a RecyclerView by item id.
package com.chauthai.swipereveallayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Call bind(layout, id) in onBindViewHolder: a recycled layout then shows the state of the item it
 * now holds. With setOpenOnlyOne(true), opening one row closes the others.
 */
public class ViewBinderHelper {

    private final Set<String> openIds = new HashSet<>();
    private final Map<String, SwipeRevealLayout> layoutsById = new HashMap<>();
    private final Map<SwipeRevealLayout, String> idsByLayout = new HashMap<>();
    private boolean openOnlyOne;

    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    public void bind(final SwipeRevealLayout layout, final String id) {
        String previousId = idsByLayout.remove(layout);
        if (previousId != null && layoutsById.get(previousId) == layout) {
            layoutsById.remove(previousId);
        }
        SwipeRevealLayout previousLayout = layoutsById.put(id, layout);
        if (previousLayout != null && previousLayout != layout) {
            idsByLayout.remove(previousLayout);
        }
        idsByLayout.put(layout, id);

        layout.setBinderListener(new SwipeRevealLayout.SwipeListener() {
            @Override
            public void onClosed(SwipeRevealLayout view) {
                openIds.remove(id);
            }

            @Override
            public void onOpened(SwipeRevealLayout view) {
                if (openOnlyOne) {
                    closeOthers(id);
                }
                openIds.add(id);
            }
        });
        layout.restore(openIds.contains(id));
    }

    private void closeOthers(String id) {
        for (String openId : new HashSet<>(openIds)) {
            if (openId.equals(id)) {
                continue;
            }
            openIds.remove(openId);
            SwipeRevealLayout other = layoutsById.get(openId);
            if (other != null) {
                other.close(true);
            }
        }
    }
}
