/*
 * Shared base for the app's view models; it adds nothing to ViewModel.
 */
package com.blizzard.tool.base.viewmodel

import androidx.lifecycle.ViewModel

abstract class AbstractViewModel : ViewModel()
