#!/usr/bin/env python3
"""Helpers for build-res.sh: the aapt (v1) resource package that Robolectric loads.

  public  OUT_VALUES_DIR R.java...        public.xml (every committed id pinned; attr and anim swapped) + ids.xml
  prep    AAR_DIR OUT_DIR FRAMEWORK_APK    unpack each AAR's res/ and rewrite what aapt v1 can't read; writes OUT_DIR/aars.tsv
  swap    IN.ap_ OUT.ap_ R.txt             exchange type ids 0x01 (attr) and 0x04 (anim) of package 0x7f everywhere
  verify  AP_ R.java...                    every committed id must name the same resource in the package (exit 1 if not)
  rjava   R.txt AARS_TSV OUT_DIR PKG...    R classes of the libraries (from each AAR's R.txt) and of the extra packages PKG

The committed R.java files stay the source of the app's ids: aapt v1 aborts unless attr is type 0x01,
while the committed ids have anim at 0x7f01 and attr at 0x7f04, so the two are pinned swapped and exchanged
back in the built package.
"""
import collections, io, os, re, shutil, struct, sys, zipfile
import xml.etree.ElementTree as ET

SWAP = {0x01: 0x04, 0x04: 0x01}


def sw(v):
    """Exchange the type byte 01 <-> 04 of an id of package 0x7f."""
    if (v >> 24) == 0x7f and ((v >> 16) & 0xff) in SWAP:
        return (v & 0xff00ffff) | (SWAP[(v >> 16) & 0xff] << 16)
    return v


# ---------------------------------------------------------------- committed R.java
def parse_rjava(path):
    """[(type, name, value)] and {styleable: [attr ids]} of a committed R.java."""
    txt = open(path, encoding='utf-8').read()
    out, styleables = [], {}
    for m in re.finditer(r'public static final class (\w+) \{(.*?)\n  \}', txt, re.S):
        t, body = m.group(1), m.group(2)
        if t == 'styleable':
            for a in re.finditer(r'(\w+)\s*=\s*(?:new int\[\]\s*)?\{([^}]*)\}', body):
                styleables[a.group(1)] = [int(x, 0) for x in re.findall(r'0x[0-9a-fA-F]+', a.group(2))]
            continue
        for f in re.finditer(r'public static (?:final )?int (\w+)\s*=\s*(-?\w+);', body):
            out.append((t, f.group(1), int(f.group(2), 0)))
    return out, styleables


def cmd_public(outdir, *rjavas):
    entries = {}
    for p in rjavas:
        for t, n, v in parse_rjava(p)[0]:
            if entries.get((t, n), v) != v:
                sys.exit('conflicting ids for %s/%s' % (t, n))
            entries[(t, n)] = v
    os.makedirs(outdir, exist_ok=True)
    with open(os.path.join(outdir, 'public.xml'), 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Generated from the committed R.java files by aaptres.py; '
                'attr and anim are pinned swapped (see swap). -->\n<resources>\n')
        for (t, n), v in sorted(entries.items(), key=lambda kv: sw(kv[1])):
            name = n if t != 'style' else n.replace('_', '.')
            f.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (t, name, sw(v)))
        f.write('</resources>\n')
    with open(os.path.join(outdir, 'ids.xml'), 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for (t, n) in sorted(entries):
            if t == 'id':
                f.write('    <item type="id" name="%s"/>\n' % n)
        f.write('</resources>\n')
    print('public.xml: %d ids' % len(entries))


# ---------------------------------------------------------------- resources.arsc
def u16(b, o): return struct.unpack_from('<H', b, o)[0]
def u32(b, o): return struct.unpack_from('<I', b, o)[0]


def pool_strings(b, o):
    """Strings of a ResStringPool chunk at offset o."""
    hsize, size = u16(b, o + 2), u32(b, o + 4)
    count, flags, sstart = u32(b, o + 8), u32(b, o + 16), u32(b, o + 20)
    utf8 = flags & 0x100
    out = []
    for i in range(count):
        p = o + sstart + u32(b, o + hsize + 4 * i)
        if utf8:
            n = b[p]; p += 2 if n & 0x80 else 1
            n = b[p]
            if n & 0x80:
                n = ((n & 0x7f) << 8) | b[p + 1]; p += 2
            else:
                p += 1
            out.append(b[p:p + n].decode('utf-8', 'replace'))
        else:
            n = u16(b, p); p += 2
            if n & 0x8000:
                n = ((n & 0x7fff) << 16) | u16(b, p); p += 2
            out.append(b[p:p + 2 * n].decode('utf-16le', 'replace'))
    return out


def chunks(b, o, end):
    while o < end:
        t, h, s = u16(b, o), u16(b, o + 2), u32(b, o + 4)
        yield o, t, h, s
        o += s


def swap_value(b, o):
    """Res_value at o: size(2) res0(1) type(1) data(4). Reference / attribute types (incl. dynamic) get swapped."""
    if b[o + 3] in (0x01, 0x02, 0x07, 0x08):
        struct.pack_into('<I', b, o + 4, sw(u32(b, o + 4)))


def swap_arsc(data):
    b = bytearray(data)
    assert u16(b, 0) == 0x0002
    out = bytearray(b[:u16(b, 2)])
    for o, t, h, s in chunks(b, u16(b, 2), len(b)):
        if t != 0x0200 or u32(b, o + 8) != 0x7f:
            out += b[o:o + s]
            continue
        pkg = bytearray(b[o:o + h])
        groups = collections.OrderedDict()  # type id -> [chunks]
        rest = []
        for co, ct, ch, cs in chunks(b, o + h, o + s):
            c = bytearray(b[co:co + cs])
            if ct == 0x0001 and co - o == u32(b, o + 268):  # type-name string pool: exchange names 1 and 4
                idx = ch
                a, z = u32(c, idx + 0), u32(c, idx + 12)
                struct.pack_into('<I', c, idx, z); struct.pack_into('<I', c, idx + 12, a)
                rest.append(c)
            elif ct in (0x0202, 0x0201):
                tid = SWAP.get(c[8], c[8])
                c[8] = tid
                if ct == 0x0201:
                    n, start = u32(c, 12), u32(c, 16)
                    for i in range(n):
                        off = u32(c, ch + 4 * i)
                        if off == 0xffffffff:
                            continue
                        e = start + off
                        esize, eflags = u16(c, e), u16(c, e + 2)
                        if eflags & 0x0001:  # map entry: parent, count, then (name, Res_value)*
                            struct.pack_into('<I', c, e + 8, sw(u32(c, e + 8)))
                            cnt = u32(c, e + 12)
                            m = e + esize
                            for _ in range(cnt):
                                struct.pack_into('<I', c, m, sw(u32(c, m)))
                                swap_value(c, m + 4)
                                m += 12
                        else:
                            swap_value(c, e + esize)
                groups.setdefault(tid, []).append(c)
            else:
                rest.append(c)
        body = bytearray()
        for c in rest:
            body += c
        for tid in sorted(groups):
            for c in groups[tid]:
                body += c
        struct.pack_into('<I', pkg, 4, h + len(body))
        out += pkg + body
    struct.pack_into('<I', out, 4, len(out))
    return bytes(out)


def swap_xml(data):
    b = bytearray(data)
    if len(b) < 8 or u16(b, 0) != 0x0003:
        return data
    for o, t, h, s in chunks(b, u16(b, 2), len(b)):
        if t == 0x0180:  # resource map
            for i in range((s - h) // 4):
                struct.pack_into('<I', b, o + h + 4 * i, sw(u32(b, o + h + 4 * i)))
        elif t == 0x0102:  # start element
            ext = o + h
            astart, asize, acount = u16(b, ext + 8), u16(b, ext + 10), u16(b, ext + 12)
            for i in range(acount):
                swap_value(b, ext + astart + i * asize + 12)
        elif t == 0x0104:  # CDATA
            swap_value(b, o + h + 4)
    return bytes(b)


def cmd_swap(src, dst, *texts):
    with zipfile.ZipFile(src) as zi, zipfile.ZipFile(dst + '.tmp', 'w') as zo:
        for info in zi.infolist():
            d = zi.read(info)
            if info.filename == 'resources.arsc':
                d = swap_arsc(d)
            elif info.filename.endswith('.xml'):
                d = swap_xml(d)
            zo.writestr(info, d, compress_type=info.compress_type)
    os.replace(dst + '.tmp', dst)
    for t in texts:
        txt = open(t).read()
        txt = re.sub(r'0x7f0[14][0-9a-fA-F]{4}', lambda m: '0x%08x' % sw(int(m.group(0), 16)), txt)
        # R.txt type lines follow the type id, the values do not; nothing else depends on order
        open(t, 'w').write(txt)


def table(ap):
    """{(type, name): id} of package 0x7f in an .ap_ (or resources.arsc bytes)."""
    b = zipfile.ZipFile(ap).read('resources.arsc') if isinstance(ap, str) else ap
    out = {}
    for o, t, h, s in chunks(b, u16(b, 2), len(b)):
        if t != 0x0200:
            continue
        pid = u32(b, o + 8)
        types = pool_strings(b, o + u32(b, o + 268))
        keys = pool_strings(b, o + u32(b, o + 276))
        for co, ct, ch, cs in chunks(b, o + h, o + s):
            if ct != 0x0201:
                continue
            tid, n, start = b[co + 8], u32(b, co + 12), u32(b, co + 16)
            for i in range(n):
                off = u32(b, co + ch + 4 * i)
                if off != 0xffffffff:
                    out[(types[tid - 1], keys[u32(b, co + start + off + 4)])] = (pid << 24) | (tid << 16) | i
    return out


def cmd_verify(ap, *rjavas):
    tab = table(ap)
    attrs = {v for (t, n), v in tab.items() if t == 'attr'}
    bad = n = 0
    for p in rjavas:
        entries, styleables = parse_rjava(p)
        for t, name, v in entries:
            n += 1
            key = (t, name.replace('_', '.') if t == 'style' else name)
            if tab.get(key) != v:
                bad += 1
                print('MISMATCH %s %s/%s: committed 0x%08x, built %s' % (
                    os.path.relpath(p), t, name, v, '0x%08x' % tab[key] if key in tab else 'missing'))
        for s, ids in styleables.items():
            for v in ids:
                if (v >> 24) == 0x7f and v not in attrs:
                    bad += 1
                    print('MISMATCH %s styleable %s: 0x%08x is no attr' % (os.path.relpath(p), s, v))
    print('%d committed ids checked, %d problems' % (n, bad))
    sys.exit(1 if bad else 0)


# ---------------------------------------------------------------- AAR res for aapt v1
ANDROID = '{http://schemas.android.com/apk/res/android}'


def framework_names(apk):
    tab = table(apk)
    return {(t, n) for (t, n) in tab}


def cmd_prep(aardir, outdir, framework):
    fw = framework_names(framework)
    fw_attrs = {n for t, n in fw if t == 'attr'}
    os.makedirs(outdir, exist_ok=True)
    rows = []
    for root, _, files in os.walk(aardir):
        for f in sorted(files):
            if not f.endswith('.aar'):
                continue
            aar = os.path.join(root, f)
            name = f[:-4]
            with zipfile.ZipFile(aar) as z:
                names = z.namelist()
                man = z.read('AndroidManifest.xml').decode('utf-8') if 'AndroidManifest.xml' in names else ''
                m = re.search(r'package="([^"]+)"', man)
                pkg = m.group(1) if m else ''
                rtxt = z.read('R.txt').decode('utf-8') if 'R.txt' in names else ''
                res = [n for n in names if n.startswith('res/') and not n.endswith('/')]
                dest = os.path.join(outdir, name)
                shutil.rmtree(dest, ignore_errors=True)
                kept = 0
                for n in res:
                    q = n.split('/')[1]
                    v = re.search(r'-v(\d+)$', q)
                    if v and int(v.group(1)) > 29 and not q.startswith('layout'):
                        continue  # values newer than framework-res.apk name what it lacks (layouts are kept for Glance)
                    p = os.path.join(dest, n)
                    os.makedirs(os.path.dirname(p), exist_ok=True)
                    with open(p, 'wb') as o:
                        o.write(z.read(n))
                    kept += 1
                os.makedirs(dest, exist_ok=True)
                with open(os.path.join(dest, 'R.txt'), 'w') as o:
                    o.write(rtxt)
            if kept:
                fix_res(os.path.join(dest, 'res'), fw, fw_attrs)
            rows.append((name, pkg, 'res' if kept else '-'))
    with open(os.path.join(outdir, 'aars.tsv'), 'w') as o:
        for r in rows:
            o.write('\t'.join(r) + '\n')


def fw_ok(value, fw, fw_attrs):
    """False for a reference into the framework that framework-res.apk lacks."""
    m = re.match(r'^([?@])\*?android:(?:(\w+)/)?([\w.]+)$', value.strip())
    if not m:
        return True
    return (m.group(2) or 'attr', m.group(3)) in fw


def fix_res(resdir, fw, fw_attrs):
    macros = {}
    vdirs = sorted(d for d in os.listdir(resdir) if d.startswith('values'))
    for d in vdirs:
        for f in os.listdir(os.path.join(resdir, d)):
            for m in re.finditer(r'<macro name="(\w+)">([^<]*)</macro>', open(os.path.join(resdir, d, f), encoding='utf-8').read()):
                macros[m.group(1)] = m.group(2).strip()
    for d in sorted(os.listdir(resdir)):
        for f in sorted(os.listdir(os.path.join(resdir, d))):
            p = os.path.join(resdir, d, f)
            if not f.endswith('.xml'):
                continue
            txt = open(p, encoding='utf-8').read()
            if macros:
                for _ in range(3):
                    txt = re.sub(r'@macro/(\w+)', lambda m: macros.get(m.group(1), m.group(0)), txt)
            if d.startswith('values'):
                txt = fix_values(txt, fw, fw_attrs)
            else:
                txt = fix_xml_file(txt, fw, fw_attrs)
            if txt is None:
                os.remove(p)
            else:
                open(p, 'w', encoding='utf-8').write(txt)


ET.register_namespace('android', 'http://schemas.android.com/apk/res/android')
ET.register_namespace('app', 'http://schemas.android.com/apk/res-auto')
ET.register_namespace('tools', 'http://schemas.android.com/tools')
ET.register_namespace('aapt', 'http://schemas.android.com/aapt')
ET.register_namespace('xliff', 'urn:oasis:names:tc:xliff:document:1.2')


def fix_values(txt, fw, fw_attrs):
    root = ET.fromstring(txt.encode('utf-8'))
    if root.tag != 'resources':
        return txt
    for el in list(root):
        tag, name = el.tag, el.get('name', '')
        if tag in ('macro', 'public', 'public-group', 'staging-public-group', 'staging-public-group-final',
                   'overlayable', 'java-symbol', 'add-resource'):
            root.remove(el)
            continue
        if tag == 'id' or (tag == 'item' and el.get('type') == 'id'):
            el.tag = 'item'; el.set('type', 'id')
            el.text = None
            continue
        if tag == 'dimen' and (el.text or '').strip().endswith('%'):
            el.tag = 'item'; el.set('type', 'dimen'); el.set('format', 'fraction')
            continue
        if tag == 'declare-styleable':
            seen = set()
            for a in list(el):
                an = a.get('name', '')
                if a.tag != 'attr':
                    continue
                if an in seen or (an.startswith('android:') and an[8:] not in fw_attrs):
                    el.remove(a)
                    continue
                seen.add(an)
                if an.startswith('android:'):
                    for k in ('format',):
                        a.attrib.pop(k, None)
                    for c in list(a):
                        a.remove(c)
            continue
        if tag == 'style':
            p = el.get('parent')
            if p and not fw_ok('@android:style/' + p[8:] if p.startswith('android:') else p, fw, fw_attrs):
                root.remove(el)
                continue
            for it in list(el):
                iname = it.get('name', '')
                if iname.startswith('android:') and iname[8:] not in fw_attrs:
                    el.remove(it)
                elif not fw_ok(it.text or '', fw, fw_attrs):
                    el.remove(it)
            continue
        if tag in ('attr',) and name.startswith('android:') and name[8:] not in fw_attrs:
            root.remove(el)
            continue
        if el.text and not fw_ok(el.text, fw, fw_attrs):
            root.remove(el)
            continue
        for it in list(el):
            if it.tag == 'item' and it.text and not fw_ok(it.text, fw, fw_attrs):
                el.remove(it)
    return ET.tostring(root, encoding='unicode')


def fix_xml_file(txt, fw, fw_attrs):
    try:
        root = ET.fromstring(txt.encode('utf-8'))
    except ET.ParseError:
        return txt

    def walk(el):
        for k in list(el.attrib):
            v = el.attrib[k]
            if k.startswith(ANDROID) and k[len(ANDROID):] not in fw_attrs:
                del el.attrib[k]
            elif not fw_ok(v, fw, fw_attrs):
                del el.attrib[k]
            elif v.startswith('@id/'):
                el.attrib[k] = '@+id/' + v[4:]
        for c in el:
            walk(c)
    walk(root)
    return ET.tostring(root, encoding='unicode')


# ---------------------------------------------------------------- library R classes
def read_rtxt(path):
    """{(type, name): value} plus {styleable: [ids]} from an R.txt."""
    vals, arrays = {}, {}
    for line in open(path, encoding='utf-8'):
        parts = line.split(None, 3)
        if len(parts) < 4:
            continue
        kind, t, n, v = parts
        if kind == 'int[]':
            arrays[n] = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', v)]
        else:
            vals[(t, n)] = int(v.strip(), 0)
    return vals, arrays


def cmd_rjava(rtxt, aars_tsv, outdir, *extra_pkgs):
    vals, arrays = read_rtxt(rtxt)
    idx = {}  # styleable index constants, by name
    for (t, n), v in vals.items():
        if t == 'styleable':
            idx[n] = v
    app_syms = None
    pkgs = collections.OrderedDict()
    aardir = os.path.dirname(aars_tsv)
    for line in open(aars_tsv):
        name, pkg, _ = line.rstrip('\n').split('\t')
        p = os.path.join(aardir, name, 'R.txt')
        if not pkg or not os.path.getsize(p):
            continue
        syms = pkgs.setdefault(pkg, collections.OrderedDict())
        for l in open(p, encoding='utf-8'):
            parts = l.split(None, 3)
            if len(parts) >= 3:
                syms[(parts[0], parts[1], parts[2])] = True
    # the extra packages (no R.txt of their own) see the whole table
    for pkg in extra_pkgs:
        syms = pkgs.setdefault(pkg, collections.OrderedDict())
        for (t, n) in sorted(vals):
            syms[('int', t, n)] = True
        for n in sorted(arrays):
            syms[('int[]', 'styleable', n)] = True
    missing = 0
    for pkg, syms in pkgs.items():
        bytype = collections.OrderedDict()
        for (kind, t, n) in syms:
            bytype.setdefault(t, []).append((kind, n))
        src = ['/* Generated by build/res/aaptres.py from the built resource table. */\npackage %s;\n\n'
               'public final class R {\n  private R() {}\n' % pkg]
        for t in sorted(bytype):
            src.append('  public static final class %s {\n    private %s() {}\n' % (t, t))
            for kind, n in bytype[t]:
                if kind == 'int[]':
                    ids = arrays.get(n)
                    if ids is None:
                        missing += 1
                        ids = []
                    src.append('    public static final int[] %s = { %s };\n' % (n, ', '.join('0x%08x' % i for i in ids)))
                elif t == 'styleable':
                    v = idx.get(n)
                    if v is None:
                        # an attr this framework lacks was dropped; point at the app attr of the same name if any
                        m = re.match(r'(\w+?)_android_(\w+)$', n)
                        v = idx.get('%s_%s' % m.groups()) if m else None
                        missing += 1
                        v = 0 if v is None else v
                    src.append('    public static final int %s = %d;\n' % (n, v))
                else:
                    v = vals.get((t, n))
                    if v is None:
                        missing += 1
                        v = 0
                    src.append('    public static final int %s = 0x%08x;\n' % (n, v))
            src.append('  }\n')
        src.append('}\n')
        d = os.path.join(outdir, *pkg.split('.'))
        os.makedirs(d, exist_ok=True)
        with open(os.path.join(d, 'R.java'), 'w') as f:
            f.write(''.join(src))
    print('R classes: %d packages, %d symbols not in the table (dropped framework attrs / resources)' % (len(pkgs), missing))


if __name__ == '__main__':
    cmd = sys.argv[1]
    globals()['cmd_' + cmd](*sys.argv[2:])
