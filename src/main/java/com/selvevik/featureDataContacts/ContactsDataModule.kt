package com.selvevik.featureDataContacts

import toothpick.config.Module

/** The user's contacts among the workspace members; the screens that install it read none of them yet. */
class ContactsDataModule : Module()
