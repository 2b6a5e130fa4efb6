package com.eldero.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with one header row: pulling the list down from its top asks the listener for a
 * refresh, scrolling to its last row asks for more (a list laid out again at its end asks again
 * only when it has new rows). onRefreshComplete ends either request.
 */
public class PullRefesh extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onPullDownRefresh();

		void onPullUpRefresh();
	}

	/** How far (in pixels) the list must be pulled down past its top to refresh. */
	private static final int PULL_DISTANCE = 80;

	private final TextView header;
	private OnRefreshListener listener;
	private boolean refreshing;
	private float downY = -1;
	private int scrollState = SCROLL_STATE_IDLE;
	/** The row count when more rows were last asked for: a layout at the end asks again only for new rows. */
	private int askedAt = -1;

	public PullRefesh(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new TextView(context);
		header.setPadding(0, 16, 0, 16);
		header.setGravity(android.view.Gravity.CENTER);
		addHeaderView(header, null, false);
		setOnScrollListener(this);
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void onRefreshComplete() {
		// Ends a pull-down and a pull-up request alike; until then neither asks again.
		refreshing = false;
		header.setText("");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A pull counts only if the touch starts with the header row showing; -1 marks a touch
			// that started lower.
			downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only the hint changes while moving; the refresh fires on release.
			if (downY >= 0 && ev.getY() - downY > PULL_DISTANCE && !refreshing) {
				header.setText("松开刷新");
			}
			break;
		case MotionEvent.ACTION_UP:
			// pullDown ignores a release while a request is still running.
			if (downY >= 0 && ev.getY() - downY > PULL_DISTANCE) {
				pullDown();
			}
			downY = -1;
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void pullDown() {
		if (!refreshing && listener != null) {
			refreshing = true;
			header.setText("正在刷新...");
			listener.onPullDownRefresh();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Real rows beyond the header and footer must exist. firstVisibleItem > 0 keeps a list
		// that fits on one screen from asking.
		boolean atEnd = totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
				&& firstVisibleItem + visibleItemCount >= totalItemCount && firstVisibleItem > 0;
		// While the user scrolls, reaching the end asks again. When idle, as after a new layout,
		// only a changed row count asks, so a short last page does not ask in a loop.
		if (atEnd && !refreshing && listener != null && (scrollState != SCROLL_STATE_IDLE || totalItemCount != askedAt)) {
			refreshing = true;
			// Counts the header row too, as totalItemCount does.
			askedAt = totalItemCount;
			listener.onPullUpRefresh();
		}
	}
}
