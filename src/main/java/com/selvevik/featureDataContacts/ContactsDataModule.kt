package com.selvevik.featureDataContacts

import toothpick.config.Module

/** The user's contacts among the workspace members, for the screens that show workspace users. */
class ContactsDataModule : Module()
