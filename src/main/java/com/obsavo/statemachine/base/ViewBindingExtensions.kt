/*
 * Activity and fragment versions return caching delegates. View-group versions inflate at once
 * into the group. The dialog version inflates on first access.
 */
package com.obsavo.statemachine.base

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.obsavo.android.requireLayoutInflater
import kotlin.properties.ReadOnlyProperty

fun <T : ViewBinding> Activity.viewBinding(
    builder: (LayoutInflater) -> T
): ReadOnlyProperty<AppCompatActivity, T> = ActivityViewBindingProperty(builder)

fun <T : ViewBinding> Fragment.viewBinding(
    builder: (LayoutInflater) -> T
): ReadOnlyProperty<Fragment, T> = FragmentViewBindingProperty(builder)

/**
 * Passes true as the attach flag, so the builder adds the inflated root to this group.
 */
fun <T : ViewBinding> ViewGroup.viewBinding(
    builder: (LayoutInflater, ViewGroup, Boolean) -> T
): T = builder(context.requireLayoutInflater(), this, true)

fun <T : ViewBinding> ViewGroup.viewBinding(
    builder: (LayoutInflater, ViewGroup) -> T
): T = builder(context.requireLayoutInflater(), this)

/**
 * Unlike the activity and fragment delegates, this lazy value is never reset and lives as long as
 * the dialog.
 */
fun <T : ViewBinding> Dialog.viewBinding(builder: (LayoutInflater) -> T): Lazy<T> =
    lazy { builder(layoutInflater) }
