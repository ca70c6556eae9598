package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import news.circle.circle.GlideRequests;

/**
 * Generated based on {@link news.circle.circle.CircleGlideModule}.
 */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
  @Override
  public RequestManager build(Glide glide, Lifecycle lifecycle,
      RequestManagerTreeNode treeNode, Context context) {
    return new GlideRequests(glide, lifecycle, treeNode, context);
  }
}
