package com.belvaren.jwztc.tab.fragments.service;

import com.alibaba.gov.android.api.tab.IFragmentProviderService;

/**
 * Adds no members; gives IFragmentProviderService a distinct type for messages.
 */
public interface IMsgFragmentService extends IFragmentProviderService {
}
