/*
 * Switches a post's subject between its first 200 characters and the full text on each tap. The
 * current state is judged from the length of the shown text, and the new state is written back to
 * the post (1 collapsed, 2 expanded) so bindSubject restores it on the next bind.
 */
package com.garravex.matongenglish.widget;

import android.view.View;

import com.garravex.matongenglish.domain.Tiezi;

class ExpandToggleListener implements View.OnClickListener {
    final CommunityCardView card;
    private final Tiezi post;

    ExpandToggleListener(CommunityCardView card, Tiezi post) {
        this.card = card;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        // Shown text of 200 characters or fewer counts as collapsed. For example, 350 shown
        // characters are cut back to 200.
        if (card.tvText.getText().toString().length() > 200) {
            card.tvText.setText(post.getSubject().substring(0, 200));
            card.tvMore.setText("...更多");
            post.setExpandable(1);
        } else {
            card.tvText.setText(post.getSubject());
            card.tvMore.setText("收起");
            post.setExpandable(2);
        }

    }
}
