/*
 * Stand-in for StatelessSection of SectionedRecyclerViewAdapter
 * (io.github.luizgrp.sectionedrecyclerviewadapter), a library that no registry this project
 * reaches serves: one section, a header and its items.
 */
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Unlike the library's Section, this class keeps the parameters but never reads them.
 */
public abstract class StatelessSection {
    final SectionParameters parameters;

    public StatelessSection(SectionParameters parameters) {
        this.parameters = parameters;
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder getHeaderViewHolder(View view);

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder);
}
