/*
 * Lists the content folders stored in the app's files directory as rows of a RecyclerView, showing
 * an empty-state image and text when there are none. The constructor registers a result launcher
 * under a fresh key, which the registry accepts only before the activity reaches STARTED. onCreate
 * binds the views, builds the adapter over the shared items list, attaches swipe handling and sets
 * the add button's click action. Every onResume calls loadContents, which rebuilds items from disk
 * and then calls updateEmptyState; loadContents needs the adapter and binding that onCreate sets,
 * so it must never run before onCreate.
 */
package club.pririto.monoreader.ui.main;

import sorting.ItemComparator;

import callbacks.ResultCallback;

import binding.MainBinding;

import actions.ClickAction;

import activityresult.ResultRegistry;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.LocaleList;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import contracts.ResultContract;

import launcher.LifecycleContainer;
import launcher.RegistryObserver;
import launcher.ResultLauncher;

import club.pririto.monoreader.R;
import club.pririto.monoreader.model.ContentItem;
import club.pririto.monoreader.model.Icon;
import club.pririto.monoreader.model.Manifest;
import club.pririto.monoreader.model.MonoReaderConfig;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import compat.BaseActivity;
import compat.MessageDialog;

import dialogs.DialogBuilder;

import gesture.GestureDetectorHolder;

import recycler.GestureListener;
import recycler.ItemAdapter;
import recycler.RecoverAnimation;
import recycler.TouchCallback;
import recycler.TouchHelper;
import recycler.TouchListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import collections.CollectionUtils;
import collections.EmptyList;
import collections.ListUtils;

import manifest.ManifestReader;

import ranges.IndexProgression;
import ranges.IndexRange;

import runtime.Checks;

import sequences.SequenceIterable;

import tasks.PostedTask;

import text.DelimitedRanges;
import text.DelimiterSearch;
import text.Strings;

import tuples.ValuePair;

import views.ViewFinder;

import app.ui.content.ContentAdapter;
import app.ui.content.ContentClickListener;
import app.ui.content.SwipeDeleteCallback;

public final class MainActivity extends BaseActivity 
{
	public static final int UNSET = 0;
    public MainBinding binding;
    /**
     * Passed to ContentAdapter in onCreate and refilled in place by loadContents, which clears it
     * and then adds the new items; the field itself is never replaced, so the adapter keeps its
     * reference to the same list.
     */
    public final ArrayList items;
    public ContentAdapter adapter;
    public MessageDialog dialog;
    /**
     * Cancelled and nulled by resetAnimation, which also moves the empty image back to a vertical
     * offset of zero.
     */
    public ObjectAnimator animator;
    /**
     * Assigned once, in the constructor, with the same registry, key and contract that the
     * registered observer uses.
     */
    public final ResultLauncher launcher;

    /**
     * Registration happens here, during construction, because the lifecycle is then still below
     * STARTED; registering after that point reaches the exception below.
     */
    public MainActivity() {
        this.items = new ArrayList();
        ResultContract contract = new ResultContract(1);
        ResultCallback callback = new ResultCallback(this);
        // Each construction gets its own key, because the counter is read and then advanced; a
        // counter at 3 gives "activity_rq#3", and the next activity gets "activity_rq#4".
        String key = "activity_rq#" + nextRequestCode.getAndIncrement();
        ResultRegistry registry = resultRegistry;

        LifecycleRegistry lifecycle = this.lifecycleRegistry;

        // Lifecycle states are ordered DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED, so
        // registration goes ahead only in the first three.
        if (lifecycle.getCurrentState().compareTo(Lifecycle.State.STARTED) < 0) {
            registry.reserveKey(key);
            HashMap keyToContainers = registry.keyToContainers;
            // An existing container for the key is reused; otherwise a new one bound to this
            // activity's lifecycle is created and stored under the key.
            LifecycleContainer container = (LifecycleContainer) keyToContainers.get(key);
            if (container == null) {
                container = new LifecycleContainer(lifecycle);
            }
            // The observer is added both to the lifecycle and to the container's own list, which
            // keeps every observer registered under this key in one place.
            RegistryObserver observer = new RegistryObserver(registry, key, callback, contract);
            container.lifecycle.addObserver(observer);
            container.observers.add(observer);
            keyToContainers.put(key, container);
            this.launcher = new ResultLauncher(registry, key, contract);
        } else {
            throw new IllegalStateException("LifecycleOwner " + this + " is attempting to register while current state is " + lifecycle.getCurrentState() + ". LifecycleOwners must call register before they are STARTED.");
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Inflated with no parent and not attached; setContentView attaches it once all required
        // children have been found.
        View rootView = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // Holds the ID of the view currently being looked up, so the exception at the end names
        // the first one that is missing. For example, if fab_add is found but iv_empty is not, the
        // message names iv_empty.
        int missingId = R.id.fab_add;
        FloatingActionButton floatingActionButton = (FloatingActionButton) ViewFinder.findChildView(rootView, R.id.fab_add);
        if (floatingActionButton != null) {
            missingId = R.id.iv_empty;
            ImageView imageView = (ImageView) ViewFinder.findChildView(rootView, R.id.iv_empty);
            if (imageView != null) {
                missingId = R.id.rv_content_list;
                RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildView(rootView, R.id.rv_content_list);
                if (recyclerView != null) {
                    missingId = R.id.tb;
                    Toolbar toolbar = (Toolbar) ViewFinder.findChildView(rootView, R.id.tb);
                    if (toolbar != null) {
                        missingId = R.id.tv_empty;
                        TextView textView = (TextView) ViewFinder.findChildView(rootView, R.id.tv_empty);
                        if (textView != null) {
                            // The root must be a CoordinatorLayout for this cast to succeed. The
                            // toolbar is checked to exist but is not passed to the binding.
                            this.binding = new MainBinding((CoordinatorLayout) rootView, floatingActionButton, imageView, recyclerView, textView);
                            setContentView(rootView);
                            Context applicationContext = getApplicationContext();
                            File filesDir = applicationContext.getFilesDir();
                            Checks.checkNotNullValue(filesDir, "getFilesDir(...)");
                            ContentClickListener clickListener = new ContentClickListener(this);
                            // The adapter gets the files directory that loadContents also scans,
                            // along with a click listener tied to this activity.
                            this.adapter = new ContentAdapter(this.items, filesDir, clickListener);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
                            recyclerView.setLayoutManager(linearLayoutManager);
                            recyclerView.setAdapter(this.adapter);
                            // Rows are swiped through SwipeDeleteCallback. The steps below attach
                            // the helper: nothing happens when it is already on this RecyclerView,
                            // and when it sits on another one it is fully detached first.
                            TouchHelper touchHelper = new TouchHelper(new SwipeDeleteCallback(this));
                            RecyclerView oldRecyclerView = touchHelper.recyclerView;
                            if (oldRecyclerView != recyclerView) {
                                TouchListener touchListener = touchHelper.touchListener;
                                if (oldRecyclerView != null) {
                                    oldRecyclerView.removeItemDecoration(touchHelper);
                                    oldRecyclerView.removeOnItemTouchListener(touchListener);
                                    oldRecyclerView.removeOnChildAttachStateChangeListener(touchHelper);
                                    ArrayList recoverAnimations = touchHelper.recoverAnimations;
                                    // Each pending animation is cancelled and its row cleared; the
                                    // list is cleared afterwards.
                                    for (int i = recoverAnimations.size() - 1; i >= 0; i--) {
                                        RecoverAnimation recoverAnimation = (RecoverAnimation) recoverAnimations.get(i);
                                        recoverAnimation.animator.cancel();
                                        TouchCallback.clearView(recoverAnimation.viewHolder);
                                    }
                                    recoverAnimations.clear();
                                    // Drops the references to the old list's swipe state, so none
                                    // of it carries over to the new RecyclerView.
                                    touchHelper.overdrawChild = null;
                                    VelocityTracker velocityTracker = touchHelper.velocityTracker;
                                    if (velocityTracker != null) {
                                        velocityTracker.recycle();
                                        touchHelper.velocityTracker = null;
                                    }
                                    GestureListener gestureListener = touchHelper.gestureListener;
                                    if (gestureListener != null) {
                                        gestureListener.enabled = false;
                                        touchHelper.gestureListener = null;
                                    }
                                    if (touchHelper.gestureDetector != null) {
                                        touchHelper.gestureDetector = null;
                                    }
                                }
                                touchHelper.recyclerView = recyclerView;
                                if (recyclerView != null) {
                                    // The swipe velocity limits come from dimension resources, and
                                    // the touch slop from the device's scaled view configuration.
                                    Resources resources = recyclerView.getResources();
                                    touchHelper.swipeEscapeVelocity = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_velocity);
                                    touchHelper.maxSwipeVelocity = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_max_velocity);
                                    touchHelper.touchSlop = ViewConfiguration.get(touchHelper.recyclerView.getContext()).getScaledTouchSlop();
                                    // The helper is registered in three roles: as an item
                                    // decoration, through its touch listener, and as a child
                                    // attach listener. The old-list branch above removes all
                                    // three.
                                    touchHelper.recyclerView.addItemDecoration(touchHelper);
                                    touchHelper.recyclerView.addOnItemTouchListener(touchListener);
                                    touchHelper.recyclerView.addOnChildAttachStateChangeListener(touchHelper);
                                    touchHelper.gestureListener = new GestureListener(touchHelper);
                                    touchHelper.gestureDetector = new GestureDetectorHolder(touchHelper.recyclerView.getContext(), touchHelper.gestureListener, 5);
                                }
                            }
                            // The add button's click action is wired only after every other view
                            // has been set up.
                            this.binding.addButton.setOnClickListener(new ClickAction(4, this));
                            return;
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        // Stops any running empty-state animation before the activity is torn down.
        resetAnimation();
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloads on every resume, so folders added or removed while the activity was in the
        // background show up.
        loadContents();
    }

    /**
     * Calling this with no dialog showing only nulls the field. Dialogs opened by showError are
     * never stored here, so this method does not close them.
     */
    public final void dismissDialog() {
        MessageDialog messageDialog = this.dialog;
        if (messageDialog != null) {
            messageDialog.dismiss();
        }
        this.dialog = null;
    }

    /**
     * Builds one ContentItem per content folder, taking its title, icon and orientation from the
     * folder's manifest.json when one can be read, sorts the items, and refreshes the list and the
     * empty state.
     */
    public final void loadContents() {
        List list;
        // Items are cleared before the scan, so a null directory listing leaves the list empty
        // rather than stale.
        this.items.clear();
        Context applicationContext = getApplicationContext();
        Checks.checkNotNullValue(applicationContext, "getApplicationContext(...)");
        // listFiles returns null when the directory can't be read; that case falls through to
        // EmptyList below.
        File[] listFiles = applicationContext.getFilesDir().listFiles();
        if (listFiles != null) {
            ArrayList contentDirs = new ArrayList();
            for (File file : listFiles) {
                // Only subdirectories that contain index.html count as content; plain files and
                // other folders are skipped.
                if (file.isDirectory() && new File(file, "index.html").exists()) {
                    contentDirs.add(file);
                }
            }
            ArrayList contents = new ArrayList(CollectionUtils.sizeOrDefault(contentDirs));
            for (File dir : (ArrayList<File>) contentDirs) {
                // The manifest may be null, and every use of it below checks for that, falling
                // back to defaults.
                Manifest manifest = ManifestReader.read(new File(dir, "manifest.json"));
                String name = dir.getName();
                Checks.checkNotNullValue(name, "getName(...)");
                // The folder name is the default title. A manifest name replaces it only when one
                // is present.
                String title = name;
                String localizedName;
                if (manifest != null) {
                    Resources resources = applicationContext.getResources();
                    Configuration configuration = resources.getConfiguration();
                    LocaleList localeList = configuration.getLocales();
                    // Only the first locale's language is used. "ja" prefers the Japanese name and
                    // "en" the English name, each falling back to the plain name; any other
                    // language, such as "fr", uses the plain name directly.
                    String language = localeList.get(0).getLanguage();
                    Checks.checkNotNullValue(language, "getLanguage(...)");
                    if (Checks.areEqual(language, "ja")) {
                        localizedName = manifest.getNameJa();
                        if (localizedName == null) {
                            localizedName = manifest.getName();
                        }
                    } else if (Checks.areEqual(language, "en")) {
                        localizedName = manifest.getNameEn();
                        if (localizedName == null) {
                            localizedName = manifest.getName();
                        }
                    } else {
                        localizedName = manifest.getName();
                    }
                    if (localizedName != null) {
                        title = localizedName;
                    }
                }
                String src;
                if (manifest != null) {
                    // The icon named in the monoreader section is kept only if that file exists in
                    // the folder; otherwise the largest icon listed in the manifest whose file
                    // exists is chosen.
                    MonoReaderConfig monoreader = manifest.getMonoreader();
                    src = monoreader != null ? monoreader.getIcon() : null;
                    if (src == null || !new File(dir, src).exists()) {
                        Iterable<Icon> icons = manifest.getIcons();
                        if (icons != null) {
                            ArrayList sizedIcons = new ArrayList();
                            for (Icon icon : icons) {
                                // Each icon's sizes text becomes one number: the larger of its two
                                // dimensions, or 0 when the text can't be read that way. For
                                // example, "192x96" gives 192.
                                String sizes = icon.getSizes();
                                int largestSize;
                                if (sizes == null) {
                                    largestSize = 0;
                                } else {
                                    // Splits on a lowercase or uppercase x. "any" yields one part
                                    // and "48x48 96x96" yields three ("48", "48 96", "96"), so
                                    // both score 0 because exactly two parts are required.
                                    List delimiters = Arrays.asList("x", "X");
                                    Checks.checkNotNullValue(delimiters, "asList(...)");
                                    DelimiterSearch delimiterSearch = new DelimiterSearch(delimiters, false);
                                    DelimitedRanges delimitedRanges = new DelimitedRanges(sizes, 0, 0, delimiterSearch);
                                    ArrayList parts = new ArrayList(CollectionUtils.sizeOrDefault(new SequenceIterable(delimitedRanges)));
                                    Iterator rangeIterator = delimitedRanges.iterator();
                                    while (rangeIterator.hasNext()) {
                                        IndexProgression range = (IndexRange) rangeIterator.next();
                                        Checks.checkNotNullParameter(range, "range");
                                        // Range bounds are inclusive, hence last + 1 as the end of
                                        // the substring.
                                        parts.add(sizes.subSequence(range.first, range.last + 1).toString());
                                    }
                                    if (parts.size() == 2) {
                                        ArrayList dimensions = new ArrayList();
                                        for (String part : (ArrayList<String>) parts) {
                                            String trimmed = Strings.trim(part).toString();
                                            Checks.checkNotNullParameter(trimmed, "<this>");
                                            int length = trimmed.length();
                                            // Parses the trimmed text as a decimal int; null when it is not one.
                                            Integer parsed;
                                            // Digits are accumulated as a negative number, so the
                                            // negative limit Integer.MIN_VALUE can still be
                                            // reached when there is a minus sign. Without a minus
                                            // sign the limit is -Integer.MAX_VALUE, and the result
                                            // is negated at the end.
                                            parsing: {
                                                invalid: {
                                                    if (length != 0) {
                                                        char firstChar = trimmed.charAt(0);
                                                        int limit = -Integer.MAX_VALUE;
                                                        int negative;
                                                        int index;
                                                        // Any first character that sorts below '0' must be a
                                                        // sign followed by at least one more character; a
                                                        // lone "+" or "-", or any other such character,
                                                        // makes the part unparsable.
                                                        if (firstChar < '0') {
                                                            if (length == 1) {
                                                                break invalid;
                                                            }
                                                            if (firstChar == '-') {
                                                                limit = Integer.MIN_VALUE;
                                                                negative = 1;
                                                                index = 1;
                                                            } else {
                                                                if (firstChar != '+') {
                                                                    break invalid;
                                                                }
                                                                negative = 0;
                                                                index = 1;
                                                            }
                                                        } else {
                                                            negative = 0;
                                                            index = 0;
                                                        }
                                                        int result = 0;
                                                        // Starts as a sentinel. The first time the result
                                                        // drops below it, it is replaced once by limit / 10,
                                                        // and dropping below that replacement ends parsing
                                                        // as an overflow.
                                                        int limitBeforeMultiply = -59652323;
                                                        while (true) {
                                                            if (index >= length) {
                                                                if (negative == 0) {
                                                                    // Trace for "192": the result goes 0, -1, -19, -192,
                                                                    // and negating it gives 192.
                                                                    result = -result;
                                                                }
                                                                parsed = result;
                                                                break parsing;
                                                            }
                                                            // Character.digit with radix 10 also accepts
                                                            // non-ASCII Unicode digits. Any other character
                                                            // makes the whole part unparsable.
                                                            int digit = Character.digit(trimmed.charAt(index), 10);
                                                            if (digit < 0) {
                                                                break;
                                                            }
                                                            if (result < limitBeforeMultiply) {
                                                                if (limitBeforeMultiply != -59652323) {
                                                                    break;
                                                                }
                                                                limitBeforeMultiply = limit / 10;
                                                                if (result < limitBeforeMultiply) {
                                                                    break;
                                                                }
                                                            }
                                                            int multiplied = result * 10;
                                                            // Subtracting this digit would pass the limit, so
                                                            // the value does not fit in an int and parsing stops
                                                            // with no result.
                                                            if (multiplied < limit + digit) {
                                                                break;
                                                            }
                                                            result = multiplied - digit;
                                                            index++;
                                                        }
                                                    }
                                                }
                                                parsed = null;
                                            }
                                            // Unparsable parts are dropped. "96xfoo" therefore
                                            // scores 96, and a text where neither part parses
                                            // scores 0 through the null maximum below.
                                            if (parsed != null)
                                                dimensions.add(parsed);
                                        }
                                        Iterator dimensionIterator = dimensions.iterator();
                                        Comparable max;
                                        // Takes the largest parsed dimension, or null when none
                                        // parsed.
                                        if (!dimensionIterator.hasNext()) {
                                            max = null;
                                        } else {
                                            max = (Comparable) dimensionIterator.next();
                                            while (dimensionIterator.hasNext()) {
                                                Comparable next = (Comparable) dimensionIterator.next();
                                                if (max.compareTo(next) < 0) {
                                                    max = next;
                                                }
                                            }
                                        }
                                        Integer largestDimension = (Integer) max;
                                        if (largestDimension != null) {
                                            largestSize = largestDimension;
                                        } else {
                                            largestSize = 0;
                                        }
                                    } else {
                                        largestSize = 0;
                                    }
                                }
                                // Each icon is paired with its score, so scores and icons are
                                // filtered and compared together.
                                sizedIcons.add(new ValuePair(Integer.valueOf(largestSize), icon));
                            }
                            ArrayList existingIcons = new ArrayList();
                            // Icons whose file is absent from the folder are dropped before the
                            // largest is chosen.
                            for (Object sizedIcon : sizedIcons) {
                                if (new File(dir, ((Icon) ((ValuePair) sizedIcon).second).getSrc()).exists()) {
                                    existingIcons.add(sizedIcon);
                                }
                            }
                            // Chooses the highest-scoring remaining icon. The strict comparison
                            // keeps the earliest on ties, so scores 48, 192, 192 pick the first
                            // 192.
                            Iterator iconIterator = existingIcons.iterator();
                            Object largest;
                            if (!iconIterator.hasNext()) {
                                largest = null;
                            } else {
                                largest = iconIterator.next();
                                if (iconIterator.hasNext()) {
                                    int largestIconSize = ((Number) ((ValuePair) largest).first).intValue();
                                    do {
                                        Object next = iconIterator.next();
                                        int size = ((Number) ((ValuePair) next).first).intValue();
                                        if (largestIconSize < size) {
                                            largest = next;
                                            largestIconSize = size;
                                        }
                                    } while (iconIterator.hasNext());
                                }
                            }
                            ValuePair largestIcon = (ValuePair) largest;
                            if (largestIcon != null) {
                                src = ((Icon) largestIcon.second).getSrc();
                            } else {
                                src = null;
                            }
                        } else {
                            src = null;
                        }
                    }
                } else {
                    src = null;
                }
                String orientation;
                // Falls back to "unspecified" when there is no manifest or it names no
                // orientation.
                if (manifest == null || (orientation = manifest.getOrientation()) == null) {
                    orientation = "unspecified";
                }
                // The folder name and the display title are kept separately, because the title may
                // have been replaced by a manifest name.
                ContentItem contentItem = new ContentItem(name, title, src, orientation);
                contents.add(contentItem);
            }
            ItemComparator comparator = new ItemComparator(4);
            // Lists with zero or one item are copied without sorting; larger ones are sorted as an
            // array with ItemComparator and wrapped as a list.
            if (contents.size() <= 1) {
                list = ListUtils.toList(contents);
            } else {
                Object[] array = contents.toArray(new Object[0]);
                Checks.checkNotNullParameter(array, "<this>");
                if (array.length > 1) {
                    Arrays.sort(array, comparator);
                }
                list = Arrays.asList(array);
                Checks.checkNotNullValue(list, "asList(...)");
            }
        } else {
            list = EmptyList.INSTANCE;
        }
        // The new items are added to the same list the adapter was given, not swapped in as a new
        // list.
        this.items.addAll(list);
        ItemAdapter adapter = this.adapter;
        // The adapter is set only in onCreate; without it this throws, which is why loadContents
        // is reached through onResume.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            updateEmptyState();
        } else {
            Checks.throwUninitialized("adapter");
            throw null;
        }
    }

    /**
     * Builds a one-off dialog with an error title, the given message and an OK button with no
     * listener. The dialog is not kept in the dialog field.
     */
    public final void showError(String message) {
        DialogBuilder builder = new DialogBuilder(this);
        builder.setTitle(R.string.title_error);
        builder.params.message = message;
        builder.setPositiveButton(R.string.button_ok, null);
        builder.show();
    }

    /**
     * Calling this with no animator only resets the image offset. It needs the binding set in
     * onCreate and throws if the binding is still null.
     */
    public final void resetAnimation() {
        Animator animator = this.animator;
        if (animator != null) {
            animator.cancel();
        }
        this.animator = null;
        MainBinding mainBinding = this.binding;
        if (mainBinding != null) {
            mainBinding.emptyImage.setTranslationY(0.0f);
        } else {
            Checks.throwUninitialized("binding");
            throw null;
        }
    }

    /**
     * The list and the empty-state views are shown in opposite states, depending on whether items
     * is empty.
     */
    public final void updateEmptyState() {
        boolean isEmpty = this.items.isEmpty();

        this.binding.contentList.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        this.binding.emptyText.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        if (isEmpty) {
            this.binding.emptyImage.setVisibility(View.VISIBLE);
            // Queued through the add button's view, so the task runs later on the UI thread
            // instead of inside this call.
            this.binding.addButton.post(new PostedTask(16, this));
        } else {
            // Stops the animation and resets the image offset before hiding it, so the image
            // starts from its resting place if the list becomes empty again.
            resetAnimation();
            this.binding.emptyImage.setVisibility(View.GONE);
        }
    }
}
