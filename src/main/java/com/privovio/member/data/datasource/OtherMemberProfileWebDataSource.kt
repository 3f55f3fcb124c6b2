package com.privovio.member.data.datasource

/**
 * Profiles of other members. The profile service offers no call for them yet, so this has no
 * members.
 */
interface OtherMemberProfileWebDataSource
