package com.cylenor.qualitypdv

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.ContextWrapper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.platform.WindowRecomposerFactory
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import java.time.LocalDate
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.awaitCancellation

/** What an activity's Compose content shows, read from its semantics tree (the tests' eyes on a screen). */
class ComposeScreen(private val activity: Activity) {

    /**
     * A Compose root is matched before ViewGroup, so the walk stops there and never searches the
     * views inside a root for further roots.
     */
    private fun roots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The activity's window, then the dialogs and popups (a dropdown menu) it shows: each has a window of its own. */
    private fun windows(): List<View> = listOf(activity.window.decorView) +
        ShadowDialog.getShownDialogs().filter { it.isShowing && owner(it.context) === activity }.map { it.window!!.decorView } +
        popups()

    /** The popups' roots, as the window manager holds them (a Compose Popup is no dialog). */
    private fun popups(): List<View> =
        ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews")
            .filter { it.javaClass.name.endsWith("PopupLayout") && it.isAttachedToWindow && owner(it.context) === activity }

    /**
     * Unwraps theme and other wrappers down to the activity. The Activity check stops there
     * because an activity is itself a ContextWrapper. A context that wraps nothing is returned as
     * it is and matches no activity.
     */
    private fun owner(context: android.content.Context): Any? =
        if (context is ContextWrapper && context !is Activity) owner(context.baseContext) else context

    // Compose measures on draw, which the host never does: measure what changed since the last look first.
    private fun nodes(window: View): List<SemanticsNode> =
        roots(window).onEach { it.measureAndLayoutForTest() }.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }

    /**
     * Idles the main looper first so that posted work lands before the read. Windows come activity
     * first, then dialogs, then popups, which is why last() elsewhere picks the window on top.
     */
    fun nodes(): List<SemanticsNode> {
        ShadowLooper.idleMainLooper()
        return windows().flatMap { nodes(it) }
    }

    /**
     * A text field counts only once it holds something: an empty EditableText adds nothing.
     */
    fun texts(): List<String> = nodes().flatMap { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.EditableText)?.text.orEmpty().let { listOfNotNull(it.ifEmpty { null }) }
    }

    /**
     * First match in window order, so the screen's node wins over a dialog's with the same text.
     * Throws NoSuchElementException when nothing shows the text.
     */
    fun node(text: String): SemanticsNode = nodes().first { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
    }

    /** The nodes whose content description is [description] (images and icons, which have no text). */
    fun described(description: String): List<SemanticsNode> = nodes().filter { node ->
        node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(description)
    }

    /**
     * Enabled means the Disabled property is absent. Fails like node() when no node shows the
     * text.
     */
    fun isEnabled(text: String): Boolean = node(text).config.getOrNull(SemanticsProperties.Disabled) == null

    /** Types into the text field labelled [label], as the keyboard does. */
    fun type(label: String, text: String) {
        // The label is read from the field's merged Text, so the field is found by the label it
        // shows.
        val field = nodes().first { node ->
            node.config.getOrNull(SemanticsActions.SetText) != null &&
                node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label }
        }
        // SetText replaces the field's whole content; it does not append.
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        ShadowLooper.idleMainLooper()
    }

    /** Types [texts] into the text fields of the window on top (an open dialog's), in their order, as the keyboard does. */
    fun fill(vararg texts: String) = texts.forEachIndexed { index, text ->
        ShadowLooper.idleMainLooper()
        // Fields are looked up again for each text, since setting one can recompose the window. An
        // index past the last field throws.
        val fields = nodes(windows().last()).filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        fields[index].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        ShadowLooper.idleMainLooper()
    }

    /** Presses [keys] one at a time at the end of the [index]-th text field, as the keyboard does (masks reformat each key). */
    fun typeKeys(index: Int, keys: String) = keys.forEach { key ->
        fun field() = nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }[index]
        fun text() = field().config.getOrNull(SemanticsProperties.EditableText)?.text.orEmpty()
        val before = text()
        field().config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(before + key))
        // Waits at most one second and never fails. A key the mask drops leaves the text unchanged
        // and costs that second before the next key.
        awaitIdle(1) { text() != before } // the next key goes after what the mask made of this one
    }

    /** Clicks what shows [text] on the window on top (a dialog's or a dropdown's over the screen's), once it shows. */
    fun clickOnTop(text: String) {
        fun shown(node: SemanticsNode) = node.config.getOrNull(SemanticsActions.OnClick) != null &&
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
        // awaitIdle returns silently on timeout; the lookup below then throws
        // NoSuchElementException.
        awaitIdle { nodes().any(::shown) } // a dialog or popup takes a few frames to show
        // last() takes the node on the window on top when the screen under it shows the same text.
        nodes().last(::shown).config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
    }

    /** Opens the [index]-th calendar button (an icon described "") and picks [day] in the date picker it shows. */
    fun pickDate(index: Int, day: LocalDate) {
        // Counts only clickable icons whose description is exactly one empty string, in window and
        // tree order.
        nodes().filter { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null && node.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("")
        }[index].config[SemanticsActions.OnClick].action!!.invoke()
        // The click must show the picker at once: the latest dialog is cast without a check.
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months run 0 to 11, so a LocalDate in month 3 becomes 2.
        picker.updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
    }

    /** Types [text] key by key into the top window's first text field, once a tap has focused it: each key lands after what the field shows. */
    fun keys(text: String) {
        fun field() = nodes(windows().last()).first { it.config.getOrNull(SemanticsActions.SetText) != null }
        // A field with no focus action is typed into unfocused.
        field().config.getOrNull(SemanticsActions.RequestFocus)?.action?.invoke()
        ShadowLooper.idleMainLooper()
        text.forEach { key ->
            val shown = field().config.getOrNull(SemanticsProperties.EditableText)?.text.orEmpty()
            // Each key is appended to what the field shows now, so the mask's reformatting of
            // earlier keys is kept.
            field().config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(shown + key))
            ShadowLooper.idleMainLooper()
        }
    }

    /** A finger on the middle of the node showing [text], held for [holdMillis]: for what reads gestures rather than offering a click. */
    fun touch(text: String, holdMillis: Long = 0) {
        // Bounds are in window coordinates and the events go to the activity's decor view, so the
        // node must be on the activity's window. Use press for a dialog's or a popup's node.
        val center = node(text).boundsInWindow.center
        val view = activity.window.decorView
        // Both events share this down time; the up's event time minus it is the hold that gesture
        // detection sees.
        val down = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, center.x, center.y, 0))
        // Compose times a long press with a coroutine delay, which keeps real time: hold in both clocks
        val end = System.currentTimeMillis() + holdMillis
        // do-while: even with holdMillis 0, one 20 ms frame runs between down and up.
        do {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, center.x, center.y, 0))
        ShadowLooper.idleMainLooper()
    }

    /** Lets the main thread run what other threads post to it until [done], for at most [seconds] of real time. */
    fun awaitIdle(seconds: Int = 20, done: () -> Boolean) {
        // Widened to Long before multiplying.
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            // Returns on timeout without failing; the caller's next assertion reports it.
            if (done()) return
            Thread.sleep(20)
        }
    }

    fun click(text: String) {
        // Fails when the node has no click action.
        node(text).config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
    }

    /**
     * Touches the node showing [text] as a finger does, for what reads gestures rather than clicks
     * (pointerInput's detectTapGestures): down, held for [holdMillis] of real time (a long press
     * waits half a second on a timer of its own), then up.
     */
    fun press(text: String, holdMillis: Long = 0) {
        ShadowLooper.idleMainLooper()
        // Each node is kept with its root so the events reach the view that holds it, which may be
        // a dialog or a popup.
        val (root, node) = windows().flatMap { window -> roots(window).onEach { it.measureAndLayoutForTest() } }
            .flatMap { root -> root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).map { root to it } }
            .first { (_, node) -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        // Root coordinates, matching the root view the events are sent to.
        val center = node.boundsInRoot.center
        val down = SystemClock.uptimeMillis()
        root.view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, center.x, center.y, 0))
        val end = System.currentTimeMillis() + holdMillis
        do {
            // Unlike touch, this idles without moving the looper clock forward; only real time
            // passes.
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
        root.view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, center.x, center.y, 0))
        ShadowLooper.idleMainLooper()
    }

    /** Scrolls the screen's innermost scrollable list, as a finger swiping up does, until [text] shows. */
    fun scrollTo(text: String) {
        // At most 20 swipes of 300 px each. Returns silently if the text never shows.
        repeat(20) {
            if (text in texts()) return
            // The last scrollable in window and tree order takes the swipe; a positive y scrolls
            // the content forward.
            nodes().last { it.config.getOrNull(SemanticsActions.ScrollBy) != null }
                .config[SemanticsActions.ScrollBy].action!!.invoke(0f, 300f)
            ShadowLooper.idleMainLooper()
        }
    }

    /** Clicks the [index]-th node described as [description], in the order the screen lays them out. */
    fun clickDescribed(description: String, index: Int) {
        // Throws IndexOutOfBoundsException past the last match, and fails when that node has no
        // click action.
        described(description)[index].config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
    }

    companion object {
        /**
         * Suspends until cancelled, so an infinite animation's block never runs.
         */
        private object NoInfiniteAnimations : InfiniteAnimationPolicy {
            override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = awaitCancellation()
        }

        /**
         * Holds back, in the windows created from now on, the animations that never end (a popup polls its
         * position every frame): under Robolectric each frame brings the next at once, so the main thread
         * would never be idle while a dropdown menu is open.
         */
        @OptIn(InternalComposeUiApi::class)
        fun holdInfiniteAnimations() = WindowRecomposerPolicy.setFactory { it.createLifecycleAwareWindowRecomposer(NoInfiniteAnimations) }

        /**
         * The factory is global: a test that holds must release, or the windows of later tests
         * still hold their animations.
         */
        @OptIn(InternalComposeUiApi::class)
        fun releaseInfiniteAnimations() = WindowRecomposerPolicy.setFactory(WindowRecomposerFactory.LifecycleAware)
    }
}
