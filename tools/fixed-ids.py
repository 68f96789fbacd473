#!/usr/bin/env python3
"""Writes the resources whose numbers the code fixes (app/ids/ResourceIds, StringIds, DrawableRes):
res/values/public.xml pins each name the code or a layout uses to its number; ids.xml declares the
pinned ids; strings.xml and drawable/*.png give the used ones no library defines a plain value.
Run from the project root after a build (it reads the AARs' R.txt under target/aar) when a layout or
class starts using another name from those tables."""
import re,os,glob,json,zlib,struct,hashlib,colorsys,subprocess
src='src/main/java'
alltext={}
for d,_,fs in os.walk(src):
    for f in fs:
        if f.endswith(('.java','.kt')):
            p=os.path.join(d,f); alltext[p]=open(p,encoding='utf-8').read()
tables={'id':'src/main/java/app/ids/ResourceIds.java','string':'src/main/java/app/ids/StringIds.java','drawable':'src/main/java/app/ids/DrawableRes.java'}
pat={'id':r'\b(?:ResourceIds|R\.id)\.(\w+)','string':r'\b(?:StringIds|StringRes|R\.string)\.(\w+)','drawable':r'\b(?:DrawableRes|DrawableIds|R\.drawable)\.(\w+)'}
lib=set(subprocess.run('cat target/aar/*/*/R.txt | cut -d" " -f2,3', shell=True, capture_output=True, text=True).stdout.splitlines())
o={}
for t,path in tables.items():
    vals=dict(re.findall(r'public static final int (\w+) = (\d+);',open(path).read()))
    used=set()
    for p,s in alltext.items():
        if p.startswith('src/main/java/app/ids/') or p.startswith('src/main/java/app/res/') or p.startswith('src/main/java/app/resources/'): continue
        used|=set(re.findall(pat[t],s))
    for d,_,fs in os.walk('src/main/res'):
        for f in fs:
            if f.endswith('.xml') and f not in ('public.xml','ids.xml'):
                x=open(os.path.join(d,f)).read()
                used|=set(re.findall({'id':r'@\+?id/(\w+)','string':r'@string/(\w+)','drawable':r'@drawable/(\w+)'}[t],x))
    used|=set({'string':['main','mine','reset','finish','back_to_current_month','quotation','trade','register','news'],'drawable':[l for l in vals if l.startswith('icon_main_')],'id':[]}[t])
    pinned=sorted(n for n in used if n in vals)
    define=[n for n in pinned if f'{t} {n}' not in lib]
    o[t]={'vals':{n:vals[n] for n in pinned},'define':define,'notintable':sorted(n for n in used if n not in vals)}
R='src/main/res'
os.makedirs(R+'/values',exist_ok=True); os.makedirs(R+'/drawable',exist_ok=True); os.makedirs(R+'/anim',exist_ok=True)
# public.xml
L=['<?xml version="1.0" encoding="utf-8"?>','<resources>','    <!-- Fixed numbers that the code uses through app/ids/ResourceIds, StringIds and DrawableRes. -->']
for t in ('drawable','id','string'):
    for n,v in sorted(o[t]['vals'].items(), key=lambda kv:int(kv[1])):
        L.append(f'    <public type="{t}" name="{n}" id="0x{int(v):08x}" />')
L.append('</resources>')
open(R+'/values/public.xml','w').write('\n'.join(L)+'\n')
# ids.xml
L=['<?xml version="1.0" encoding="utf-8"?>','<resources>','    <!-- aapt (v1) reads public.xml before the layouts\' @+id: ids with a fixed number are declared here. -->']
L+=[f'    <item type="id" name="{n}" />' for n in sorted(o['id']['vals'])]
L.append('</resources>')
open(R+'/values/ids.xml','w').write('\n'.join(L)+'\n')
# strings
special={'main':'Home','mine':'Mine','reset':'Reset','finish':'Done','back_to_current_month':'This month','app_name':'Guoxin','app_name_gray':'Guoxin','author':'Author: %s','CN_HK':'Hong Kong','CN_ML':'Mainland China','minutes_ago':' minutes ago',
 'total':'Total: ','pen':' lots','error_no_net':'No network connection','no_internet_error':'No network connection','server_fail':'Server error, please try again',
 'hq_range_one':'0 - 100','hq_range_two':'20 - 80','hq_range_three':'-100 - 100','hq_range_four':'0 - 50','hq_range_five':'30 - 70','hq_range_six':'Unlimited',
 'one_two_star':'1-2 stars','three_five_star':'3-5 stars','i_know':'I know','sms_code_hint':'SMS code','service_tel_num':'400-000-0000',
 'local_london_gold':'London Gold','local_london_sliver':'London Silver','one_again_exit':'Press back again to exit','wechat_copy_hint':'WeChat ID copied',
 'checked_fast':'Fastest line selected','getting_start':'Get started','pwd_length_incorrect':'Password must be 6-16 characters','try_latter':'Please try later'}
def human(n):
    if n in special: return special[n]
    s=n.replace('_',' ').strip()
    s=re.sub(r'\bpw\b','password',s); s=re.sub(r'\bpwd\b','password',s)
    return s[:1].upper()+s[1:]
other=''.join(open(p).read() for p in glob.glob(R+'/values*/*.xml') if not p.endswith(('/strings.xml','/public.xml','/ids.xml')))
L=['<?xml version="1.0" encoding="utf-8"?>','<resources>','    <string name="app_name">Guoxin</string>']
for n in o['string']['define']:
    if f'name="{n}"' in other: continue
    v=human(n).replace("'","\\'").replace('&','&amp;')
    L.append(f'    <string name="{n}">{v}</string>')
L.append('</resources>')
open(R+'/values/strings.xml','w').write('\n'.join(L)+'\n')
# drawables: a small solid PNG each, colour from the name
def png(path,rgb,w=48,h=48):
    raw=b''.join(b'\x00'+bytes(rgb)*w for _ in range(h))
    def chunk(t,d): return struct.pack('>I',len(d))+t+d+struct.pack('>I',zlib.crc32(t+d)&0xffffffff)
    data=b'\x89PNG\r\n\x1a\n'+chunk(b'IHDR',struct.pack('>IIBBBBB',w,h,8,2,0,0,0))+chunk(b'IDAT',zlib.compress(raw,9))+chunk(b'IEND',b'')
    open(path,'wb').write(data)
for n in o['drawable']['define']:
    if glob.glob(f'{R}/drawable*/{n}.*') and not os.path.exists(f'{R}/drawable/{n}.png'): continue
    hsh=int(hashlib.md5(n.encode()).hexdigest(),16)
    hue=(hsh%360)/360; light=0.45+((hsh>>9)%20)/100
    r,g,b=colorsys.hls_to_rgb(hue,light,0.55)
    png(f'{R}/drawable/{n}.png',(int(r*255),int(g*255),int(b*255)))
