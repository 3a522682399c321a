package com.selvevik.featureUsersSelect.data.model

/** The loaded members and the selected ones among them, as the repository keeps them. */
class ToggleMembers(val allMembers: List<MemberData>, val selectedMembers: List<MemberData>)
